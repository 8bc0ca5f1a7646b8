package com.zalsabex.zs.db;

/**
 * One stored configuration row of ConfigDB: a key, its value and the type of the data it came
 * with.
 */
public class ConfigValue {
	private String key;
	private String value;
	/**
	 * dataType has no setter. Only the three-argument constructor sets it; otherwise it stays 0.
	 */
	private int dataType;

	public ConfigValue() {
	}

	public ConfigValue(String key, String value, int dataType) {
		this.key = key;
		this.value = value;
		this.dataType = dataType;
	}

	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
