/*
 * Opens the message database file message.db at version 1 and builds a table from SYSBean in
 * onCreate; onUpgrade is empty, so changing DATABASE_VERSION runs no migration in this class.
 */
package com.zalsabex.zs.db;

import android.content.Context;

import com.zalsabex.zs.bean.usercenter.message.SYSBean;

import util.db.Database;

/**
 * 消息本地化
 * 
 */
public class SysMessageDB extends Database {
	/** 数据库名 */
	private static final String DATABASE_NAME = "message.db";
	/** 数据库版本 */
	private static final int DATABASE_VERSION = 1;

	public SysMessageDB(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void onCreate(Database db) {
		db.createTable(SYSBean.class);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
	}

}
