/*
 * Streams a URL into a file on a new thread for each call. When asked, it continues a partial file
 * with a Range request. It posts progress, success and failure through the shared handler, so
 * every AjaxCallBack method runs on the main looper in the order it was posted.
 */
package util.downloads;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a background thread, reporting progress and the result on the main
 * thread.
 */
public class FinalHttp {
	/**
	 * Bound to the main looper so that runnables posted from the worker thread run on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @param isResume continue an existing partial file with a Range request
	 */
	public void download(final String url, final String target, final boolean isResume,
			final AjaxCallBack<File> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				try {
					HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
					// Resumes only when asked and the file already exists, e.g. a 4096-byte
					// partial file gives start 4096 and the header bytes=4096-.
					long start = isResume && file.exists() ? file.length() : 0;
					if (start > 0) {
						con.setRequestProperty("Range", "bytes=" + start + "-");
					}
					final int code = con.getResponseCode();
					// Integer division maps every status from 200 to 299 to 2, so 200 and 206 pass
					// and any other status goes to onFailure with the status as errorNo.
					if (code / 100 != 2) {
						final String msg = con.getResponseMessage();
						con.disconnect();
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onFailure(new IOException("HTTP " + code), code, msg);
							}
						});
						return;
					}
					// A server that ignores the Range sends the whole file again.
					if (code != HttpURLConnection.HTTP_PARTIAL) {
						start = 0;
					}
					// The content length counts only the bytes sent now, so the saved prefix is
					// added, e.g. 4096 on disk plus 6000 sent gives total 10096.
					final long total = start + con.getContentLength();
					InputStream in = con.getInputStream();
					// Appends only when resuming from a nonzero offset; otherwise the file is
					// truncated and written from the start.
					OutputStream out = new FileOutputStream(file, start > 0);
					byte[] buffer = new byte[8192];
					long current = start;
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						current += len;
						// A final copy of the running count, because the posted Runnable reads it
						// later on the main thread.
						final long loaded = current;
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onLoading(total, loaded);
							}
						});
					}
					out.close();
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final IOException e) {
					// Connection and file errors are reported with errorNo 0 and the exception's
					// message.
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, 0, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
