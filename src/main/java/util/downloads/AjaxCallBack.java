package util.downloads;

/**
 * Callbacks of a FinalHttp request, all run on the main thread; override the ones needed.
 */
public abstract class AjaxCallBack<T> {
	/**
	 * @param count total bytes
	 * @param current bytes received so far
	 */
	public void onLoading(long count, long current) {
	}

	/**
	 * Receives the finished file, once, after the last onLoading of that download.
	 */
	public void onSuccess(T t) {
	}

	/**
	 * @param errorNo the HTTP status, or 0 when the connection or the file failed
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
