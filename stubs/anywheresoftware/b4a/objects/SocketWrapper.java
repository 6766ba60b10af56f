// Stand-in for the B4A network library (not its code): a TCP client socket whose Connect runs on a
// background thread and raises <event>_Connected (Successful As Boolean) on the main thread.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul) + "_connected";
		setObject(new Socket());
	}

	/** The sender of the event is this wrapper, still holding the socket that is connecting. */
	public void Connect(final BA ba, final String host, final int port, final int timeoutMs) {
		Socket s = getObject();
		if (s.isClosed() || s.isConnected())
			setObject(s = new Socket());
		final Socket socket = s;
		new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					socket.connect(new InetSocketAddress(host, port), timeoutMs);
					ok = true;
				} catch (Exception e) {
					ba.setLastException(e);
					closeQuietly(socket);
				}
				ba.raiseEventFromDifferentThread(SocketWrapper.this, null, 0, eventName, false, new Object[] { ok });
			}
		}, "SocketWrapper.Connect").start();
	}

	public boolean getConnected() {
		Socket s = getObjectOrNull();
		return s != null && s.isConnected() && !s.isClosed();
	}

	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	/** Closes the socket; the wrapper must be initialized again before the next Connect. */
	public void Close() {
		Socket s = getObjectOrNull();
		if (s != null)
			closeQuietly(s);
		setObject(null);
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
