// Stand-in for the back-office link and status servers, for runs and tests on this machine.
package backoffice;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Link server on 127.0.0.1 port 27850 + terminal: length-prefixed (4 bytes, big endian), zlib-compressed
 * UTF-8 messages; answers keepalives, sends the tables JSON in #EXPORT# chunks on #LISTINO#, sends dial
 * orders and file acknowledgements on command. Status server (default port 29099): one report per
 * connection, same framing without compression, stores #CHIAMATA# reports and answers OK or KO.
 */
public class LinkServer implements Closeable {
	public static final int CHUNK = 4000;
	private final String tables;
	private final ServerSocket link, status;
	private final List<String> received = new ArrayList<>(), reports = new ArrayList<>();
	private Socket app;

	public LinkServer(int term, String tablesJson, int statusPort) throws IOException {
		tables = tablesJson;
		InetAddress lo = InetAddress.getLoopbackAddress();
		link = new ServerSocket(27850 + term, 50, lo);
		try {
			status = new ServerSocket(statusPort, 50, lo);
		} catch (IOException e) {
			link.close();
			throw e;
		}
		daemon(this::acceptLink);
		daemon(this::acceptStatus);
	}

	public static LinkServer start(int term, Path tablesJson, int statusPort) throws IOException {
		return new LinkServer(term, Files.readString(tablesJson), statusPort);
	}

	public int linkPort() { return link.getLocalPort(); }
	public int statusPort() { return status.getLocalPort(); }
	public List<String> received() { synchronized (received) { return new ArrayList<>(received); } }
	public List<String> reports() { synchronized (reports) { return new ArrayList<>(reports); } }
	public synchronized boolean isConnected() { return app != null && !app.isClosed(); }
	/** Orders the app to dial number; false when no app is connected. */
	public boolean sendDial(String number) { return send(app(), "#CHIAMATECLI#" + number); }
	/** Tells the app that file name (in its RX_L folder) was received; false when no app is connected. */
	public boolean sendFileOk(String name) { return send(app(), "#OK#" + name); }

	@Override
	public void close() throws IOException {
		link.close();
		status.close();
		Socket s = app();
		if (s != null) s.close();
	}

	private synchronized Socket app() { return app; }

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "backoffice");
		t.setDaemon(true);
		t.start();
	}

	private void acceptLink() {
		while (!link.isClosed()) {
			try {
				Socket s = link.accept();
				Socket old;
				synchronized (this) { old = app; app = s; }
				if (old != null) old.close();
				System.out.println("link: app connected from " + s.getRemoteSocketAddress());
				daemon(() -> serveApp(s));
			} catch (IOException e) {
				if (!link.isClosed()) System.out.println("link: " + e);
			}
		}
	}

	private void serveApp(Socket s) {
		try (s) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				String m = inflate(readFrame(in));
				synchronized (received) { received.add(m); }
				System.out.println("link <- " + m);
				if (m.equals("#KEEPALIVE#")) send(s, m);
				else if (m.startsWith("#LISTINO#")) sendTables(s);
			}
		} catch (IOException e) {
			System.out.println("link: app gone (" + e.getMessage() + ")");
		} finally {
			synchronized (this) { if (app == s) app = null; }
		}
	}

	/** Sends the tables JSON as #EXPORT#total#idx#chunk, idx from 1. */
	private void sendTables(Socket s) {
		List<String> chunks = new ArrayList<>();
		for (int i = 0; i < tables.length() || chunks.isEmpty(); ) {
			int end = Math.min(i + CHUNK, tables.length());
			if (end < tables.length() && Character.isHighSurrogate(tables.charAt(end - 1))) end++;
			chunks.add(tables.substring(i, end));
			i = end;
		}
		for (int i = 0; i < chunks.size(); i++)
			send(s, "#EXPORT#" + chunks.size() + "#" + (i + 1) + "#" + chunks.get(i));
	}

	private boolean send(Socket s, String m) {
		if (s == null || s.isClosed()) return false;
		try {
			Deflater d = new Deflater();
			d.setInput(m.getBytes(StandardCharsets.UTF_8));
			d.finish();
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!d.finished()) b.write(buf, 0, d.deflate(buf));
			d.end();
			writeFrame(s, b.toByteArray());
			System.out.println("link -> " + (m.length() > 80 ? m.substring(0, 80).replace('\n', ' ') + "..." : m));
			return true;
		} catch (IOException e) {
			System.out.println("link: send failed (" + e.getMessage() + ")");
			return false;
		}
	}

	private static String inflate(byte[] data) {
		Inflater inf = new Inflater();
		inf.setInput(data);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			while (!inf.finished()) {
				int n = inf.inflate(buf);
				if (n == 0 && (inf.needsInput() || inf.needsDictionary())) throw new DataFormatException("truncated");
				b.write(buf, 0, n);
			}
			return b.toString(StandardCharsets.UTF_8);
		} catch (DataFormatException e) {
			return new String(data, StandardCharsets.UTF_8); // not compressed: plain text, as the app does
		} finally {
			inf.end();
		}
	}

	private void acceptStatus() {
		while (!status.isClosed()) {
			try {
				Socket s = status.accept();
				daemon(() -> serveReport(s));
			} catch (IOException e) {
				if (!status.isClosed()) System.out.println("status: " + e);
			}
		}
	}

	/** Answers each report of the connection until the app closes it. */
	private void serveReport(Socket s) {
		try (s) {
			s.setSoTimeout(30000);
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (true) {
				String m = new String(readFrame(in), StandardCharsets.UTF_8);
				String[] f = m.split("#", -1); // "", CHIAMATA, state, number, terminal, user id
				boolean ok = m.startsWith("#CHIAMATA#") && f.length == 6
						&& List.of("RINGING", "OFFHOOK", "IDLE").contains(f[2]);
				if (ok) synchronized (reports) { reports.add(m); }
				System.out.println("status <- " + m + (ok ? "  (stored)" : "  (malformed)"));
				writeFrame(s, ("#CHIAMATA#" + (ok ? "OK" : "KO")).getBytes(StandardCharsets.UTF_8));
			}
		} catch (EOFException e) {
			// the app closed the connection after the reply
		} catch (IOException e) {
			System.out.println("status: " + e.getMessage());
		}
	}

	private static byte[] readFrame(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0 || n > 64 << 20) throw new IOException("bad frame length " + n);
		byte[] b = new byte[n];
		in.readFully(b);
		return b;
	}

	private static void writeFrame(Socket s, byte[] b) throws IOException {
		synchronized (s) {
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			out.writeInt(b.length);
			out.write(b);
			out.flush();
		}
	}

	/** LinkServer terminal tables.json [statusPort]; then stdin commands: dial NUMBER, ok FILE, quit. */
	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("usage: LinkServer <terminal> <tables.json> [statusPort]");
			return;
		}
		int term = Integer.parseInt(args[0]);
		LinkServer srv = start(term, Path.of(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 29099);
		System.out.println("link server on 127.0.0.1:" + srv.linkPort() + ", status server on 127.0.0.1:" + srv.statusPort()
				+ "; commands: dial <number>, ok <file name>, quit");
		BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = r.readLine()) != null; ) {
			String[] c = line.trim().split("\\s+", 2);
			if (c[0].equals("quit")) {
				srv.close();
				return;
			} else if (c.length == 2 && c[0].equals("dial")) {
				if (!srv.sendDial(c[1])) System.out.println("no app connected");
			} else if (c.length == 2 && c[0].equals("ok")) {
				if (!srv.sendFileOk(c[1])) System.out.println("no app connected");
			} else if (!c[0].isEmpty()) {
				System.out.println("commands: dial <number>, ok <file name>, quit");
			}
		}
		Thread.sleep(Long.MAX_VALUE); // stdin closed (run in the background): serve until killed
	}
}
