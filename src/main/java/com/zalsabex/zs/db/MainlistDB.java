/*
 * Opens the order-list database file mainlists.db at version 1 and builds an OrderListBean table
 * in onCreate; onUpgrade is empty, so a version change runs no migration here.
 */
package com.zalsabex.zs.db;

import android.content.Context;

import util.db.Database;

/**
 * 订单列表本地化
 * 
 */
public class MainlistDB extends Database {
	/** 数据库名 */
	private static final String DATABASE_NAME = "mainlists.db";
	/** 数据库版本 */
	private static final int DATABASE_VERSION = 1;

	public MainlistDB(Context context) {
		super(context, DATABASE_NAME, DATABASE_VERSION);
	}

	@Override
	public void onCreate(Database db) {
		db.createTable(OrderListBean.class);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
	}

}
