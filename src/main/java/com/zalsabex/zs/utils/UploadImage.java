/*
 * Uploads one image file as a multipart/form-data POST to AppConfig.bookServer plus the upload
 * path, on a new background thread while a progress dialog is shown. One instance is created on
 * first use and then shared. upload builds the query from the token and a value from
 * Utils.createSign, streams the file, and passes each response line to callBack.back, or any
 * exception to callBack.error. Both callbacks run on the worker thread, and the dialog is
 * dismissed in the finally block on every path.
 */
package com.zalsabex.zs.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.zalsabex.zs.actions.AppConfig;
import com.zalsabex.zs.actions.HospitalApi;
import com.zalsabex.zs.base.CallBack.ReturnCallback;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UploadImage {
	protected static final int SUCCESS = 1;
	protected static final int FAIL = 0;
	private ProgressDialog dialog;
	private static UploadImage uploadImage;

	public static UploadImage getInstance() {
		if (uploadImage == null) {
			uploadImage = new UploadImage();
		}
		return uploadImage;
	}

	public void upload(Context context, final String imgPath, final String token, final ReturnCallback<String> callBack) {
		dialog = ProgressDialog.show(context, null, "正在上传…");
		// Captured locally because the dialog field is replaced by each call, so each thread
		// dismisses only the dialog it started with.
		final ProgressDialog progress = dialog;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Locks this call's own Runnable, so separate uploads are not serialized against
				// each other.
				synchronized (this) {
					HttpURLConnection con = null;
					try {
						String sign = "uploadFiletoken=" + token + AppConfig.regionCode;
						sign = Utils.createSign(sign);
						String url = AppConfig.bookServer + HospitalApi.uploadFilePath + "?token=" + token + "&sign=" + sign;
						URL u = new URL(url);
						con = (HttpURLConnection) u.openConnection();
						con.setDoOutput(true);
						con.setDoInput(true);
						con.setUseCaches(false);
						con.setRequestMethod("POST");
						con.setRequestProperty("connection", "Keep-Alive");
						con.setRequestProperty("user-agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Win64; x64; Trident/5.0)");
						String encoding = "UTF-8";
						con.setRequestProperty("Charsert", encoding);

						String bound = "------WebKitFormBoundaryUey8ljRiiZqhZHBu";
						// Each part starts with "--" plus bound, and the body ends with "--" plus
						// bound plus "--".
						con.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + bound);
						DataOutputStream ds = new DataOutputStream(con.getOutputStream());
						String boundry = "\r\n--" + bound + "--\r\n";
						byte[] end_data = boundry.getBytes();
						List<String> files = new ArrayList<String>();
						files.add(imgPath);
						int index = 0;
						// An opening part with a bare Content-Disposition and an empty body,
						// written before the file parts.
						ds.write(("--" + bound + "\r\n" + "Content-Disposition: form-data;" + "\r\n\r\n").getBytes("utf-8"));
						ds.write(("\r\n").getBytes("utf-8"));
						// The list holds only imgPath; parts are named file0, file1 and so on by
						// index.
						while (index < files.size()) {
							String file_name = files.get(index);
							File file = new File(file_name);
							String name = "file" + index;
							String filename = file.getName();
							String contentType = "application/octet-stream";
							name = "Content-Disposition: form-data;name=\"" + name + "\";filename=\"" + filename + "\"\r\n";
							ds.write(("--" + bound + "\r\n" + name + "Content-Type:" + contentType + "\r\n\r\n").getBytes());

							DataInputStream in = new DataInputStream(new FileInputStream(file));
							int bytes = 0;
							byte[] buffer = new byte[1024];
							while ((bytes = in.read(buffer)) != -1) {
								ds.write(buffer, 0, bytes);
							}
							// 寫入換行符
							ds.write("\r\n".getBytes());
							in.close();
							index++;
						}
						// The closing delimiter is written and the stream closed before the
						// response is read.
						ds.write(end_data);
						ds.close();
						System.out.println("发送POST请求end！");
						BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
						String line;
						// A multi-line response body causes one back call per line, and an empty
						// body causes none.
						while ((line = in.readLine()) != null) {
							callBack.back(line);
						}
					} catch (Exception e) {
						// Failures to build the URL, open the file, write the body or read the
						// reply all end up here. An HTTP error status is included, because
						// HttpURLConnection.getInputStream throws for it.
						System.out.println("发送POST请求出现异常！" + e);
						e.printStackTrace();
						callBack.error(e);
					} finally {
						if (con != null) {
							con.disconnect();
						}
						progress.dismiss();
					}
				}
			}
		}).start();
	}
}
