// Stand-in for the OkHttp-based HTTP library (not its code): hands on to java.net.HttpURLConnection.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkHttpClientWrapper {
	private String eventName;

	public void Initialize(String EventName) {
		eventName = EventName.toLowerCase(BA.cul);
	}

	public boolean IsInitialized() {
		return eventName != null;
	}

	/**
	 * Runs the request on a thread of its own, then raises on the main thread
	 * <event>_responsesuccess (response, taskId) for a 2xx status, else
	 * <event>_responseerror (response, reason, statusCode, taskId); statusCode is -1 when no answer came.
	 */
	public boolean Execute(final BA ba, final OkHttpRequest request, final int taskId) {
		if (request.url == null)
			throw new RuntimeException("Request should first be initialized.");
		final OkHttpClientWrapper sender = this;
		new Thread(new Runnable() {
			public void run() {
				OkHttpResponse response = new OkHttpResponse();
				String reason;
				try {
					HttpURLConnection c = request.open();
					try {
						response.statusCode = c.getResponseCode();
						boolean ok = response.statusCode >= 200 && response.statusCode < 300;
						InputStream in = ok ? c.getInputStream() : c.getErrorStream();
						if (in != null) {
							try (InputStream i = in) {
								response.body = i.readAllBytes();
							}
						}
						if (ok) {
							ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responsesuccess", false, new Object[] { response, taskId });
							return;
						}
						reason = response.body.length > 0 ? new String(response.body, StandardCharsets.UTF_8)
								: "HTTP " + response.statusCode + " " + c.getResponseMessage();
					} finally {
						c.disconnect();
					}
				} catch (Exception e) {
					reason = e.toString();
				}
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_responseerror", false,
						new Object[] { response, reason, response.statusCode, taskId });
			}
		}, "http task " + taskId).start();
		return true;
	}

	public static class OkHttpRequest {
		private String url, method;
		private byte[] data;
		private int timeout = 30000;
		private final Map<String, String> headers = new LinkedHashMap<String, String>();

		public void InitializeGet(String URL) {
			init(URL, "GET", null);
		}

		public void InitializePost2(String URL, byte[] Data) {
			init(URL, "POST", Data);
		}

		private void init(String url, String method, byte[] data) {
			this.url = url;
			this.method = method;
			this.data = data;
			headers.clear();
		}

		/** Connect and read timeout, in milliseconds. */
		public void setTimeout(int ms) {
			timeout = ms;
		}

		public void SetHeader(String Name, String Value) {
			headers.put(Name, Value);
		}

		HttpURLConnection open() throws java.io.IOException {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setRequestMethod(method);
			for (Map.Entry<String, String> h : headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
			if (data != null) {
				c.setDoOutput(true);
				c.setFixedLengthStreamingMode(data.length);
				try (OutputStream out = c.getOutputStream()) {
					out.write(data);
				}
			}
			return c;
		}
	}

	/** The answer, its body already read in full (on an error status, the error body). */
	public static class OkHttpResponse {
		private int statusCode = -1;
		private byte[] body = new byte[0];

		public byte[] getBody() {
			return body;
		}
	}
}
