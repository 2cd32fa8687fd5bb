package jp.calberia.free.tudj;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DJLibNet {
	/** Posts the form and returns the reply's body; null when the post fails. */
	public static byte[] httpPost(final String url, final String params) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final boolean bOK[] = new boolean[1];
		// Android refuses the network on the main thread: the caller waits for this one.
		Thread th = new Thread() {
			public void run() {
				try {
					HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
					con.setDoOutput(true);
					con.setRequestMethod("POST");
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// params are sent as given, so they must already be URL-encoded.
					con.getOutputStream().write(params.getBytes("UTF-8"));
					InputStream is = con.getInputStream();
					byte bf[] = new byte[1024];
					for (int n; (n = is.read(bf)) > 0; ) { baos.write(bf, 0, n); }
					is.close();
					// Set only after the whole body is read, so any exception gives null.
					bOK[0] = true;
				} catch (Exception e) {
				}
			}
		};
		th.start();
		try {
			// Blocks the caller until the request finishes or fails.
			th.join();
		} catch (InterruptedException e) {
			return null;
		}
		// The join makes the thread's writes to baos and bOK visible here.
		return bOK[0] ? baos.toByteArray() : null;
	}
}
