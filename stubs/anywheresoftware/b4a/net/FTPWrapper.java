// Stand-in for the B4A Net library (not its code): an FTP client on Apache commons-net. UploadFile
// runs on a background thread and raises <event>_UploadCompleted (ServerPath As String, Success As
// Boolean) on the main thread.
package anywheresoftware.b4a.net;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

import anywheresoftware.b4a.BA;

public class FTPWrapper {
	/** Connect and read time limit, so that an unreachable server ends in a failed upload. */
	private static final int TIMEOUT_MS = 60000;
	private String eventName, host, user, password;
	private int port;
	private boolean passive, ssl, sslExplicit;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public void setPassiveMode(boolean value) {
		passive = value;
	}

	/** Implicit TLS (FTPS). */
	public void setUseSSL(boolean value) {
		ssl = value;
	}

	/** Explicit TLS (AUTH TLS). */
	public void setUseSSLExplicit(boolean value) {
		sslExplicit = value;
	}

	/** Ends the session: here each upload ends its own connection, so nothing is left open. */
	public void Close() {
	}

	public void UploadFile(final BA ba, final String dir, final String fileName, final boolean asciiFile, final String serverPath) {
		final FTPClient ftp = sslExplicit ? new FTPSClient(false) : ssl ? new FTPSClient(true) : new FTPClient();
		new Thread(new Runnable() {
			public void run() {
				boolean ok = false;
				try {
					upload(ftp, new java.io.File(dir, fileName), asciiFile, serverPath);
					ok = true;
				} catch (Exception e) {
					ba.setLastException(e);
				} finally {
					try {
						if (ftp.isConnected())
							ftp.disconnect();
					} catch (IOException e) {
						// already gone
					}
				}
				ba.raiseEventFromDifferentThread(FTPWrapper.this, null, 0, eventName + "_uploadcompleted", false, new Object[] { serverPath, ok });
			}
		}, "FTPWrapper.UploadFile").start();
	}

	private void upload(FTPClient ftp, java.io.File file, boolean ascii, String serverPath) throws IOException {
		ftp.setConnectTimeout(TIMEOUT_MS);
		ftp.setDefaultTimeout(TIMEOUT_MS);
		ftp.connect(host, port);
		check(ftp, FTPReply.isPositiveCompletion(ftp.getReplyCode()));
		check(ftp, ftp.login(user, password));
		if (ftp instanceof FTPSClient) {
			((FTPSClient) ftp).execPBSZ(0);
			((FTPSClient) ftp).execPROT("P");
		}
		if (passive)
			ftp.enterLocalPassiveMode();
		check(ftp, ftp.setFileType(ascii ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
		InputStream in = new FileInputStream(file);
		try {
			check(ftp, ftp.storeFile(serverPath, in));
		} finally {
			in.close();
		}
		ftp.logout();
	}

	private static void check(FTPClient ftp, boolean ok) throws IOException {
		if (!ok)
			throw new IOException("FTP: " + ftp.getReplyString());
	}
}
