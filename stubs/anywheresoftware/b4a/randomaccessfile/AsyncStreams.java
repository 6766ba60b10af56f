// Stand-in for the B4A RandomAccessFile library (not its code): AsyncStreams in prefix mode. A
// reader thread raises <event>_NewData (Buffer() As Byte) for every whole message (4-byte length,
// then the bytes) and <event>_Terminated when the stream ends; a writer thread sends the queued
// messages with the same framing. Errors raise <event>_Error when that sub exists, else Terminated.
package anywheresoftware.b4a.randomaccessfile;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.LinkedBlockingQueue;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
	/** Larger prefixes are taken for a broken stream rather than allocated. */
	private static final int MAX_MESSAGE = 100 * 1024 * 1024;
	private BA ba;
	private String eventName;
	private Link link;

	/** One initialization: its streams and threads. Close ends only the current one. */
	private class Link {
		final InputStream in;
		final OutputStream out;
		final ByteOrder order;
		final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
		volatile boolean open = true;
		Thread writer;

		Link(InputStream in, OutputStream out, boolean bigEndian) {
			this.in = in;
			this.out = out;
			this.order = bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN;
		}

		void read() {
			DataInputStream din = new DataInputStream(in);
			byte[] prefix = new byte[4];
			try {
				while (open) {
					try {
						din.readFully(prefix);
					} catch (EOFException e) {
						end(null);
						return;
					}
					int length = ByteBuffer.wrap(prefix).order(order).getInt();
					if (length < 0 || length > MAX_MESSAGE)
						throw new IOException("Invalid message length: " + length);
					byte[] data = new byte[length];
					din.readFully(data);
					if (open)
						ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, eventName + "_newdata", false, new Object[] { data });
				}
			} catch (IOException e) {
				end(e);
			}
		}

		void write() {
			try {
				while (open) {
					byte[] data = queue.take();
					if (!open)
						return;
					ByteBuffer b = ByteBuffer.allocate(4 + data.length).order(order);
					b.putInt(data.length).put(data);
					out.write(b.array());
					out.flush();
				}
			} catch (InterruptedException e) {
				// closed
			} catch (IOException e) {
				end(e);
			}
		}

		/** The stream ended (e null) or failed: one event, unless Close came first. */
		synchronized void end(Exception e) {
			if (!open)
				return;
			close();
			String sub = eventName + "_error";
			if (e == null || !ba.subExists(sub))
				sub = eventName + "_terminated";
			if (e != null)
				ba.setLastException(e);
			ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, sub, false, new Object[0]);
		}

		void close() {
			open = false;
			if (writer != null)
				writer.interrupt();
			try {
				in.close();
			} catch (IOException e) {
				// already closed
			}
			try {
				out.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
		Close();
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		final Link l = link = new Link(in, out, bigEndian);
		new Thread(new Runnable() {
			public void run() {
				l.read();
			}
		}, "AsyncStreams.read").start();
		l.writer = new Thread(new Runnable() {
			public void run() {
				l.write();
			}
		}, "AsyncStreams.write");
		l.writer.start();
	}

	/** Queues one message; false when the streams are closed. */
	public boolean Write(byte[] data) {
		Link l = link;
		if (l == null || !l.open)
			return false;
		return l.queue.offer(data.clone());
	}

	public boolean IsInitialized() {
		return link != null && link.open;
	}

	/** Closes both streams and stops the threads, with no event. */
	public void Close() {
		Link l = link;
		if (l != null) {
			synchronized (l) {
				l.close();
			}
		}
		link = null;
	}
}
