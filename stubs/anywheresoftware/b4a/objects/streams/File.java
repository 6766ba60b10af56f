// Stand-in for the B4A runtime (not its code): the File object (folders of the app, file reading,
// writing and copying, map files) and its stream wrappers.
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The marker of the app's assets: a file of this "folder" is read from the APK's assets. */
	private static final String ASSETS = "AssetsDir";

	private static Context context() {
		return BA.applicationContext;
	}

	public String getDirAssets() {
		return ASSETS;
	}

	public String getDirInternal() {
		return context().getFilesDir().getAbsolutePath();
	}

	/** The app's folder on the external storage, made when missing. */
	public String getDirDefaultExternal() {
		java.io.File f = context().getExternalFilesDir(null);
		f.mkdirs();
		return f.getAbsolutePath();
	}

	public boolean getExternalWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** An empty name stands for the folder itself. */
	public boolean Exists(String dir, String fileName) {
		if (ASSETS.equals(dir)) {
			try {
				openAsset(fileName).close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, fileName).exists();
	}

	public boolean IsDirectory(String dir, String fileName) {
		return new java.io.File(dir, fileName).isDirectory();
	}

	/** Makes the folder dir inside parent, with any missing folders on the way. */
	public void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}

	/** The names of the files and folders in dir, sorted; empty when dir cannot be listed. */
	public List ListFiles(String dir) {
		List list = new List();
		list.Initialize();
		String[] names = new java.io.File(dir).list();
		if (names != null) {
			Arrays.sort(names);
			for (String n : names)
				list.Add(n);
		}
		return list;
	}

	public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(ASSETS.equals(dir) ? openAsset(fileName) : new FileInputStream(new java.io.File(dir, fileName)));
		return w;
	}

	/** An asset by its name; when no asset has exactly that name, the one whose name differs only in case. */
	private static InputStream openAsset(String fileName) throws IOException {
		AssetManager assets = context().getAssets();
		try {
			return assets.open(fileName);
		} catch (FileNotFoundException e) {
			int slash = fileName.lastIndexOf('/');
			String folder = slash < 0 ? "" : fileName.substring(0, slash);
			String[] names = assets.list(folder);
			if (names != null)
				for (String n : names)
					if (n.equalsIgnoreCase(fileName.substring(slash + 1)))
						return assets.open(slash < 0 ? n : folder + "/" + n);
			throw e;
		}
	}

	public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return w;
	}

	/** Copies all of in to out, flushes out and closes both. */
	public void Copy2(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}

	public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		InputStream in = OpenInput(dirSource, fileSource).getObject();
		OutputStream out;
		try {
			out = OpenOutput(dirTarget, fileTarget, false).getObject();
		} catch (IOException e) {
			in.close();
			throw e;
		}
		Copy2(in, out);
	}

	/** The whole file as UTF-8 text. */
	public String ReadString(String dir, String fileName) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Copy2(OpenInput(dir, fileName).getObject(), out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Replaces the file's content with text in UTF-8. */
	public void WriteString(String dir, String fileName, String text) throws IOException {
		OutputStream out = OpenOutput(dir, fileName, false).getObject();
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}

	/** A map file (a "key=value" line per entry, in the java.util.Properties format): keys and values as text, in file order. */
	public Map ReadMap(String dir, String fileName) throws IOException {
		final Map map = new Map();
		map.Initialize();
		Reader r = new InputStreamReader(OpenInput(dir, fileName).getObject(), StandardCharsets.UTF_8);
		try {
			new Properties() {
				private static final long serialVersionUID = 1L;

				@Override
				public synchronized Object put(Object key, Object value) {
					return map.Put(key, value);
				}
			}.load(r);
		} finally {
			r.close();
		}
		return map;
	}

	/** Replaces the file with every entry of map, a "key=value" line each, in the map's order. */
	public void WriteMap(String dir, String fileName, Map map) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < map.getSize(); i++)
			sb.append(escape(BA.ObjectToString(map.GetKeyAt(i)), true)).append('=')
					.append(escape(BA.ObjectToString(map.GetValueAt(i)), false)).append('\n');
		WriteString(dir, fileName, sb.toString());
	}

	/** Escapes the characters that the Properties format gives a meaning to. */
	private static String escape(String s, boolean key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			case '\f': sb.append("\\f"); break;
			case '=': case ':': case '#': case '!': sb.append('\\').append(c); break;
			case ' ': sb.append(key || i == 0 ? "\\ " : " "); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		/** An output to memory; ToBytesArray returns what was written. */
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(startSize));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	/** Writes text in UTF-8 to a stream. */
	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
