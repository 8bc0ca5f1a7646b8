/*
 * Pairs a bank name with a list of type strings for display.
 */
package com.zalsabex.zs.bean.pay;

import java.util.ArrayList;

/**
 * 类作用描述
 * 显示常用银行bean
 */
public class BanksBean {
	/**
	 * @param bank 银行
	 * @param types 类型
	 */
	private String bank;
	private ArrayList<String> types;
	public String getBank() {
		return bank;
	}
	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this bean; it is
	 * null until setTypes is called.
	 */
	public ArrayList<String> getTypes() {
		return types;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public void setTypes(ArrayList<String> types) {
		this.types = types;
	}
	
}
