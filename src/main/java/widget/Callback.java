package widget;

/**
 * Hands one or more values back to the caller.
 */
public interface Callback<T> {
	/**
	 * Varargs, so a caller may hand back none, one or several values.
	 */
	void back(T... vs);
}
