/*
 * Groups a generic callback that delivers either a result to back or a throwable to error.
 */
package com.zalsabex.zs.base;

public class CallBack {
	public interface ReturnCallback<T> {
		public void back(T data);
		public void error(Throwable t);
	}
	
}
