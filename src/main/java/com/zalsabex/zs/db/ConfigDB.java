/*
 * Keeps configuration entries in the database file config.dat at version 1. saveConfig copies each
 * key and value from a ConfigBean list into a ConfigValue tagged with the caller's dataType and
 * passes it to replace, while getConfig looks ConfigValue rows up by key.
 */
package com.zalsabex.zs.db;

import android.content.Context;

import com.zalsabex.zs.bean.ConfigBean;

import java.util.List;

import util.db.Database;

/**
 * 配置属性本地化
 * 
 */
public class ConfigDB extends Database {
	/** 数据库名 */
	private static final String DATABASE_NAME = "config.dat";
	/** 数据库版本 */
	private static final int DATABASE_VERSION = 1;

	public ConfigDB(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void onCreate(Database db) {
		db.createTable(ConfigBean.class);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存配置信息
	 * 
	 * @param list
	 */
	public void saveConfig(List<ConfigBean> list, int dataType) {
		// A null list throws NullPointerException, and an empty list writes nothing.
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i).getKey();
			String value = list.get(i).getValue();
			this.replace(new ConfigValue(key, value,dataType));
		}
	}
	/**
	 * 根据key查询配置，返回第一条匹配记录
	 * @param key
	 * @return
	 */
	public ConfigValue getConfig(String key) {
		List<ConfigValue> configList = this.findAll(ConfigValue.class,
				"key=?",key);
		// When several rows share a key only the first is returned; when none match, or findAll
		// gives null, the result is null.
		if(configList!=null&&configList.size()>0){
			return configList.get(0);
		}
		return null;
	}

}
