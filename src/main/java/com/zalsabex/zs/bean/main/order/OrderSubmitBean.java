package com.zalsabex.zs.bean.main.order;

/**
 * Answer of an order submit (payment): the id of the order.
 */
public class OrderSubmitBean {
	/**
	 * Stays null until setOrderId runs, for example for an answer without an order id.
	 */
	private String orderId;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
