/*
 * Holds application-wide settings as static fields: storage directories, a retry count, page size,
 * and the server addresses and ports; every field except the page size can be reassigned at
 * runtime.
 */
package com.zalsabex.zs.actions;

public class AppConfig {

	/** 图片存储目录 */
	public static String imageDir = "/Zs/image";
	/** apk存储目录 */
	public static String apkDir = "/Zs/apk/";
	/** 根目录 */
	public static String rootDir = "/Zs/";

	public static int maxRetries = 10;

	public static final int DEFAULT_PAGE_SIZE = 10;

	public static int envType = 0;

	public static String appIdParam = "appid=YOUR_APP_ID";

	public static String serverHost = "https://mobile.clinic.example";

	/**
	 * These URLs are built from serverHost once, when the class initializes, so reassigning
	 * serverHost afterwards leaves loginServer, appServer and bookServer unchanged.
	 */
	public static String loginServer = serverHost + ":8065/zslogin/";

	public static String appServer = serverHost + ":8063/zsapp/";

	public static String bookServer = serverHost + ":8064/zsbook/";

	public static String apiVersionPath = "v110/api";

	public static String serverDomain = "mobile.clinic.example";

	public static Integer serverPort = 18082;

	public static String regionCode = "gdz";

	public static boolean debugEnabled = false;
}
