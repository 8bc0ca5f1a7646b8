/*
 * Holds an int action, an int data value and an untyped msg payload behind plain accessors.
 */
package com.zalsabex.zs.bean.main.socket;

public class CommonBean {

	/**
	 * Starts at 1, so a fresh instance reports the closed state until setAction is called.
	 */
	private int action = 1;		//0:打开,1:关闭
	private int data;
	private Object msg;
	
	public int getAction() {
		return action;
	}
	public int getData() {
		return data;
	}
	public Object getMsg() {
		return msg;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public void setData(int data) {
		this.data = data;
	}
	public void setMsg(Object msg) {
		this.msg = msg;
	}
}
