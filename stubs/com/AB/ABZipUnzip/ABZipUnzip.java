// Stand-in for the ABZipUnzip library (not its code): zips a file or a folder with java.util.zip.
package com.AB.ABZipUnzip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ABZipUnzip {
	/** Zips dir/fileName into zipPath, as one entry named fileName. False on failure (no zip is left). */
	public boolean ABZipfile(String dir, String fileName, String zipPath) {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
			add(zip, new File(dir, fileName), fileName);
		} catch (IOException e) {
			new File(zipPath).delete();
			return false;
		}
		return true;
	}

	/**
	 * Zips the files of dirPath and of its subfolders into zipPath, named by their path inside
	 * dirPath. False on failure (no zip is left), an empty folder included.
	 */
	public boolean ABZipDirectory(String dirPath, String zipPath) {
		File dir = new File(dirPath);
		if (!dir.isDirectory())
			return false;
		File zipFile = new File(zipPath).getAbsoluteFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
			addFolder(zip, dir, "", zipFile);
		} catch (IOException e) {
			zipFile.delete();
			return false;
		}
		return true;
	}

	private static void addFolder(ZipOutputStream zip, File folder, String prefix, File zipFile) throws IOException {
		File[] files = folder.listFiles();
		if (files == null)
			throw new IOException("Cannot list " + folder);
		for (File f : files) {
			if (f.isDirectory())
				addFolder(zip, f, prefix + f.getName() + "/", zipFile);
			else if (!f.getAbsoluteFile().equals(zipFile))
				add(zip, f, prefix + f.getName());
		}
	}

	private static void add(ZipOutputStream zip, File file, String entryName) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			zip.putNextEntry(new ZipEntry(entryName));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
				zip.write(buffer, 0, n);
			zip.closeEntry();
		}
	}
}
