/*
 * Fetches images over HTTP and keeps them as files in a folder on external storage, each named
 * from the last segment of its URL. loadBitmap decodes the file at the path getImgCacheFilePath
 * builds; if there is none, downloadImage fetches and decodes the image, then writes it back
 * through saveBmpToSd under the same name. The background task posts its result to a Handler, and
 * the size, free-space and age checks prune the folder.
 */
package com.zalsabex.zs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AsyncBitmapLoader {

	public interface ImageCallBack {
		public void imageLoad(Bitmap bmp);
	}

	/**
	 * Filled only when loadBitmap decodes from disk; soft references may be cleared by the garbage
	 * collector under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = null;
	private String TAG = "AsyncBitmapLoader";
	/**
	 * Limits in MB: cache files may total 32 MB, and at least 64 MB (MIN_FREE_SPACE_SIZE) must
	 * stay free before anything is saved.
	 */
	private final static int MAX_IMG_CACHE_SIZE = 32;
	/**
	 * 24 hours in milliseconds (86,400,000), the age past which removeExpiredCache deletes a file.
	 */
	private final static long IMG_CASHE_TIME_DIFF = 24 * 60 * 60 * 1000;
	private final static String DEFAULT_IMG_CACHE_PATH = "/Spine/imageCache";
	private final static String FILE_NAME_CONV = "_thumb_";
	private final static String IMG_CACHE_FILTER = ".ISD";
	private final static int MBSize = 1024 * 1024;
	private final static int MIN_FREE_SPACE_SIZE = 64;

	public AsyncBitmapLoader() {
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	class SortFileByLastModify implements Comparator<File> {
		public int compare(File file1, File file2) {
			return file1.lastModified() > file2.lastModified() ? 1
					: file1.lastModified() == file2.lastModified() ? 0 : -1;
		}
	}

	/* 给每个值加上URL前缀 */
	public static List<String> addURL(String header, List<String> values) {
		List<String> listURL = new ArrayList<String>();
		int listSize = 0;
		if (values != null) {
			listSize = values.size();
			for (int i = 0; i < listSize; i++) {
				listURL.add(header + values.get(i));
			}
			return listURL;
		} else {
			return listURL;
		}
	}

	/* 获取SD卡上剩余空间，以MB为单位 */
	public static int getFreeSpaceOnSD() {
		String sdcard = Environment.getExternalStorageState();
		String status = Environment.MEDIA_MOUNTED;
		int freeSpace = 0;
		if (sdcard.equals(status)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			if (sdcardDir.canWrite()) {
				StatFs sf = new StatFs(sdcardDir.getPath());
				long blockSize = sf.getBlockSize();
				long availCount = sf.getAvailableBlocks();
				// Whole MB, truncated: 50,000 free blocks of 4096 bytes give 204,800,000 /
				// 1,048,576 = 195.
				freeSpace = (int) (availCount * blockSize / MBSize);
			} else {
				// The negative codes (-2 not writable, -1 not mounted) fall below the 64 MB
				// threshold, so callers treat them as no room.
				return -2;
			}
		} else {
			return -1;
		}
		return freeSpace;
	}

	/* 保存Bitmap到SD卡 */
	public static File saveBmbToSCard(Bitmap bmp, String filepath) {
		File outputFile = null;
		// Writes JPEG, unlike the PNG that saveBmpToSd writes; returns null when the bitmap is
		// null, space is short or writing fails.
		if (bmp != null && MIN_FREE_SPACE_SIZE <= getFreeSpaceOnSD()) {
			try {
				File newFile = new File(filepath);
				newFile.createNewFile();
				OutputStream fou = new FileOutputStream(newFile);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fou);
				fou.flush();
				fou.close();
				outputFile = newFile;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outputFile;
	}

	class AsyncTaskDownloadImage extends AsyncTask<Object, Object, Object> {
		private String imageURL = "";
		private Handler mHandler;

		public AsyncTaskDownloadImage(String imageURL, Handler mHandler) {
			this.imageURL = imageURL;
			this.mHandler = mHandler;
		}

		@Override
		protected Object doInBackground(Object... params) {
			try {
				Bitmap bitmap = downloadImage(imageURL);
				if (bitmap != null) {
					saveBmpToSd(bitmap, imageURL);
				}
				// Posts what=0 with the bitmap as obj, which is null when the download or decode
				// failed; an exception thrown earlier means no message is posted.
				mHandler.sendMessage(mHandler.obtainMessage(0, bitmap));
			} catch (Exception e) {
			}
			return null;
		}
	}

	public int createCacheFolder() {
		int nCode = 0;
		String cacheFolderPath = Environment.getExternalStorageDirectory()
				.getPath() + DEFAULT_IMG_CACHE_PATH;
		File cacheFolder = new File(cacheFolderPath);
		try {
			if (!cacheFolder.exists()) {
				cacheFolder.mkdir();
				Log.v("androidebugmsg", "cache folder created");
			}
		} catch (Exception e) {
			nCode = -1;
			Log.e("androidebugmsg",
					"an exception occured while the system tried to create cache folder");
		}
		return nCode;
	}

	public Bitmap downloadImage(String imageURL) {
		Bitmap mBitmap = null;
		URL myFileUrl = null;
		InputStream mInputStream = null;
		int nReadLen = 0;
		int nSaveLen = 0;
		int nLen = 0;
		try {
			myFileUrl = new URL(imageURL);
		} catch (MalformedURLException e) {
		}
		// A malformed URL leaves myFileUrl null, so openConnection throws and the catch below logs
		// it and null is returned.
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			mInputStream = conn.getInputStream();
			nLen = conn.getContentLength();
			// An unknown content length (-1) returns null without reading the body.
			if (nLen != -1) {
				ByteArrayOutputStream baImageBuffer = new ByteArrayOutputStream();
				byte[] baReadBuffer = new byte[512];
				while (nSaveLen < nLen) {
					// Never asks for more than remains: a 1200-byte body is read as 512, 512, then
					// 176, and an early end of stream stops the loop with fewer bytes.
					nReadLen = mInputStream.read(baReadBuffer, 0,
							Math.min(baReadBuffer.length, nLen - nSaveLen));
					if (nReadLen <= 0) {
						break;
					}
					baImageBuffer.write(baReadBuffer, 0, nReadLen);
					nSaveLen += nReadLen;
				}
				byte[] baImageData = baImageBuffer.toByteArray();
				// decodeByteArray gives null for bytes that are not an image, and saveBmpToSd then
				// skips writing.
				mBitmap = BitmapFactory.decodeByteArray(baImageData, 0,
						baImageData.length);
				// 将下载的图片存到sdcard的指定目录下
				saveBmpToSd(mBitmap, imageURL);
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG,
					"AsyncImageLoaderWithSDCache.java:" + imageURL);
		}
		return mBitmap;
	}

	/* 从URL获取文件名(带扩展名) */
	public String getFileNameFromURL(String imageURL) {
		String strFileName = "";
		if (imageURL != null && imageURL.length() > 0
				&& (imageURL.startsWith("http://") || imageURL.startsWith("https://"))) {
			int nPos = imageURL.lastIndexOf("/");
			strFileName = imageURL.substring(nPos + 1);
		}
		return strFileName;
	}

	/* 获取图片缓存目录 */
	public String getImgCacheDir() {
		String imgCacheDir = Environment.getExternalStorageDirectory()
				.getPath() + DEFAULT_IMG_CACHE_PATH;
		return imgCacheDir;
	}

	/* 获取图片缓存在SDcard上的路径 */
	public String getImgCacheFilePath(String imageURL) {
		String filePath = "";
		// Must match the name saveBmpToSd writes so that loadBitmap finds saved files, e.g.
		// <external>/Spine/imageCache/_thumb_b.png.ISD.
		filePath = getImgCacheDir() + "/" + FILE_NAME_CONV
				+ getFileNameFromURL(imageURL) + IMG_CACHE_FILTER;
		return filePath;
	}

	public Bitmap loadBitmap(String imageURL) {
		String filePath = getImgCacheFilePath(imageURL);
		Bitmap asyncBitmap = null;
		File imgCacheFile = new File(filePath);
		if (imgCacheFile.exists()) {
			asyncBitmap = BitmapFactory.decodeFile(filePath);
			imageCache.put(imageURL, new SoftReference<Bitmap>(asyncBitmap));
			Log.d(TAG, "Load from SDCARD");
		} else {
			Log.d(TAG, "Load from NETWORK");
			asyncBitmap = downloadImage(imageURL);
		}
		return asyncBitmap;
	}

	/* 移除过期的文件 */
	public void removeExpiredCache(String filePath, String fileName) {
		File imgCacheFile = new File(filePath, fileName);
		long currentTime = System.currentTimeMillis();
		// A missing file reports lastModified 0, so it counts as expired and the delete does
		// nothing.
		if (currentTime - imgCacheFile.lastModified() > IMG_CASHE_TIME_DIFF) {
			imgCacheFile.delete();
		}
	}

	/* 删除过久的图片缓存 */
	public void removeImgCache(String filePath) {
		int nTotalSize = 0;
		int nMaxFileSize = MAX_IMG_CACHE_SIZE * MBSize;
		File imgCacheDir = new File(filePath);
		File[] fileList = imgCacheDir.listFiles();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].getName().contains(FILE_NAME_CONV)) {
					nTotalSize += fileList[i].length();
				}
			}
			// Prunes only when cache files exceed 32 MB or free space is below 64 MB, negative
			// space codes included.
			if (nTotalSize <= nMaxFileSize
					&& MIN_FREE_SPACE_SIZE <= getFreeSpaceOnSD()) {
				return;
			}
			// The count uses every file in the folder, cache or not: 10 files give (int)(4 + 1) =
			// 5, and among those 5 oldest only names containing "_thumb_" are deleted.
			int ndEleteFileNum = (int) ((0.4 * fileList.length) + 1);
			Arrays.sort(fileList, new SortFileByLastModify());
			for (int i = 0; i < ndEleteFileNum && i < fileList.length; i++) {
				if (fileList[i].getName().contains(FILE_NAME_CONV)) {
					fileList[i].delete();
				}
			}
		}

	}

	/* 存图片Bitmap到SD卡 */
	public void saveBmpToSd(Bitmap bitmap, String imageURL) {
		saveBmpToSd(bitmap, getImgCacheDir(), getFileNameFromURL(imageURL));
	}

	/* 保存Bitmap到SD卡 */
	public void saveBmpToSd(Bitmap bitmap, String imageDir, String imageFileName) {
		if (bitmap != null) {
			// 第一步,创建图片文件上级目录
			createCacheFolder();
			// 第二步,判断存储卡剩余空间大小是否足够
			int nFreeSpaceSize = MIN_FREE_SPACE_SIZE;
			if (nFreeSpaceSize <= getFreeSpaceOnSD()) {
				// 第三步,保存当前Bitmap到SD卡上
				String filePath = imageDir + "/" + FILE_NAME_CONV + imageFileName
						+ IMG_CACHE_FILTER;
				File pictureFile = new File(filePath);
				try {
					// createNewFile does nothing for an existing file, and the stream then
					// overwrites it; write failures are dropped silently.
					pictureFile.createNewFile();
					OutputStream fou = new FileOutputStream(pictureFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fou);
					fou.flush();
					fou.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}

	/* 更新文件修改时间 */
	public void updateFileTime(String filePath, String fileName) {
		File imgCacheFile = new File(filePath, fileName);
		// A fresh timestamp keeps the file past removeExpiredCache's 24-hour check and moves it to
		// the end of removeImgCache's oldest-first order.
		imgCacheFile.setLastModified(System.currentTimeMillis());
	}

}
