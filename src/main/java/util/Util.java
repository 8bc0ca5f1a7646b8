/*
 * Static Android helpers, each working on its own inputs: unit conversion through TypedValue,
 * several screen scale factors computed from DisplayMetrics against reference widths (640/960 or
 * 480/800) and a 252 dpi baseline, error-level logging, storage paths, flattening map values into
 * a list, toasts, a single shared progress dialog, and an HTTP download into a file. The scale
 * methods read only the metrics passed in and keep no state. show and both dismiss overloads share
 * the static pd field, so dismissing always targets the dialog that show created last. download
 * reports any exception as false.
 */
package util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.net.NetTool;

/**
 * 这里是工具类
 */
public class Util {
	private static Toast toast = null;
	/**
	 * Holds the most recent dialog created by show; both dismiss overloads act on it, so only one
	 * progress dialog is tracked at a time.
	 */
	private static ProgressDialog pd;
	private static Context mContext = null;

	/**
	 * Each converter passes the value and unit to TypedValue.applyDimension with this context's
	 * display metrics; for the pixel unit the value comes back unchanged, e.g. 10 gives 10.0.
	 */
	public static float getPX(int px, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px,
				context.getResources().getDisplayMetrics());
	}

	public static float getPT(int pt, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt,
				context.getResources().getDisplayMetrics());
	}

	public static float getDIP(int dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	public static float getSP(int sp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	public static float getScale2(DisplayMetrics dm) {
		// Portrait means width is less than height, so a square screen counts as landscape.
		// Example: 720x1280 gives 720/640 = 1.125, while 1280x720 gives 1280/960 ≈ 1.333.
		boolean isVert = (dm.widthPixels < dm.heightPixels);
		int vertical = 640;
		int horizontal = 960;
		float heightDef = (float) dm.widthPixels / (isVert ? vertical : horizontal);
		return heightDef;
	}

	public static float getDensityScale2(DisplayMetrics dm) {
		boolean isVert = (dm.widthPixels < dm.heightPixels);
		int vertical = 640;
		int horizontal = 960;
		float DENSITY_MEDIUM = 252;
		float heightDef = (float) dm.widthPixels / (isVert ? vertical : horizontal);
		// Example: densityDpi 240 and density 1.5 give (252/240)/1.5 = 0.7.
		float lenHeight = (DENSITY_MEDIUM / dm.densityDpi) / dm.density;
		float scale;
		// Sum of squared width and height. For 480x800 it equals 870400 exactly, so with density
		// below 1.5 neither of the first two branches matches and the else branch applies.
		long len = (long) (Math.pow(dm.widthPixels, 2) + Math.pow(
				dm.heightPixels, 2));
		if (dm.density < 1.5 && len > 870400L) {
			scale = lenHeight;
		} else if (dm.density < 1.5 && len < 870400L) {
			scale = heightDef * lenHeight;
		} else {
			scale = lenHeight;
		}
		// A density of exactly 1.5 skips this override. Example: 720x1280 at density 2 and 320 dpi
		// gives (252/320)/2 × 1.5 ≈ 0.591.
		if (dm.density > 1.5f && len > 870400L) {
			lenHeight = (DENSITY_MEDIUM / dm.densityDpi) / dm.density;
			scale = lenHeight * 1.5f;
		}
		return scale;
	}

	public static float getDensityScale3(DisplayMetrics dm) {
		boolean isVert = (dm.widthPixels < dm.heightPixels);
		int vertical2 = 480;
		int horizontal2 = 800;
		float DENSITY_MEDIUM = 252;
		float heightDef = (float) dm.widthPixels / (isVert ? vertical2 : horizontal2);
		float lenHeight = (DENSITY_MEDIUM / dm.densityDpi) / dm.density;
		// This starting value survives only when density is exactly 1.5, e.g. 480x800 at 240 dpi
		// gives (480/480) × 0.7 = 0.7.
		float scale = heightDef * lenHeight;
		if (dm.density > 1.5f) {
			lenHeight = (DENSITY_MEDIUM / dm.densityDpi) / dm.density;
			scale = lenHeight * 1.5f;
			long len = (long) (Math.pow(dm.widthPixels, 2) + Math.pow(
					dm.heightPixels, 2));
			// At exactly 252 dpi neither branch matches, so the long-diagonal factor of 1.5 is not
			// applied.
			if (len > 870400L && dm.densityDpi < 252) {
				scale = scale * 1.5f;
			} else if (len > 870400L && dm.densityDpi > 252) {
				scale = scale * 1.5f;
			}
		} else if (dm.density < 1.5f) {
			long len = (long) (Math.pow(dm.widthPixels, 2) + Math.pow(
					dm.heightPixels, 2));
			if (len > 870400L) {
				scale = scale * 1.5f;
			}
			// Below density 1.5 the result is divided by 1.5, so the long-diagonal factor cancels
			// out and leaves heightDef × lenHeight.
			scale = scale / 1.5f;
		}
		return scale;
	}

	public static float getWeightScale(DisplayMetrics dm) {
		boolean isVert = (dm.widthPixels < dm.heightPixels);
		int vertical = 640;
		int horizontal = 960;
		float DENSITY_MEDIUM = 252;
		float lenHeight = (DENSITY_MEDIUM / dm.densityDpi);
		// Example: 720x1280 at 320 dpi gives (252/320) × (720/640) ≈ 0.886.
		float scale = lenHeight * ((float) dm.widthPixels / (isVert ? vertical : horizontal));
		return scale;
	}

	public static float getWeightScale2(DisplayMetrics dm) {
		boolean isVert = (dm.widthPixels < dm.heightPixels);
		int vertical = 640;
		int horizontal = 960;
		int vertical2 = 480;
		int horizontal2 = 800;
		float DENSITY_MEDIUM = 252;
		float lenHeight = (DENSITY_MEDIUM / dm.densityDpi);
		float scale = lenHeight * ((float) dm.widthPixels / (isVert ? vertical : horizontal));
		scale = dm.widthPixels * scale / (isVert ? vertical2 : horizontal2);
		long len = (long) (Math.pow(dm.widthPixels, 2) + Math.pow(
				dm.heightPixels, 2));
		// When the diagonal test passes, the value computed above is replaced entirely. For
		// example, 720x1280 at 320 dpi and density 2 gives 640/720 × (2/1.5) ≈ 1.185 instead of
		// about 1.329.
		if (len > 870400L) {
			if (dm.densityDpi < DENSITY_MEDIUM) {
				scale = (isVert ? vertical : horizontal) / (float) dm.widthPixels
						* lenHeight;
			} else {
				scale = (isVert ? vertical : horizontal) / (float) dm.widthPixels
						* (dm.density / 1.5f);
			}
		}
		return scale;
	}

	public static float getWeightFontScale(DisplayMetrics dm) {
		boolean isVert = (dm.widthPixels < dm.heightPixels);
		int vertical = 640;
		int horizontal = 960;
		float scale;
		float lenHeight = (1.5f / dm.density);
		// Both branches scale the width ratio by density relative to 1.5, inverted at or below
		// 1.5, so the factor is never below 1. Density 2 on 720x1280 gives 1.125 / 0.75 = 1.5, and
		// density 1 on 320x480 gives 0.5 × 1.5 = 0.75.
		if (dm.density > 1.5f) {
			scale = (float) dm.widthPixels / (isVert ? vertical : horizontal)
					/ lenHeight;
		} else {
			scale = (float) dm.widthPixels / (isVert ? vertical : horizontal)
					* lenHeight;
		}
		return scale;
	}

	public static void print(CharSequence obj) {
		// Both logging helpers write at error level under fixed tags; a null argument here throws
		// on toString.
		Log.e("U9SDK", obj.toString());
	}

	public static void log(String info) {
		Log.e("mimelia.com", info);
	}

	/**
	 * 默认数据存放目录，位于外部存储设备上
	 */
	public static String getDir() {
		String dir;
		// The path is only built here, not created on disk; it ends with a separator so callers
		// can append a file name directly.
		File mediaStorageDir = new File(
				Environment.getExternalStorageDirectory(), ".SheyPush");
		dir = mediaStorageDir.getAbsolutePath() + File.separator;
		return dir;
	}

	public static String getAudioDir() {
		File mediaStorageDir = new File(getDir(), "audio");
		// Creates the folder and any missing parents on first use; unlike getDir, the returned
		// path has no trailing separator.
		if (!mediaStorageDir.exists())
			mediaStorageDir.mkdirs();
		String dir = mediaStorageDir.getAbsolutePath();
		return dir;
	}

	/**
	 * 将Map转换为List，提取所有Value然后生成一个List
	 */
	public static <K, V> List<V> convertMapToList(Map<K, V> map) {
		List<V> list = new ArrayList<V>();
		Set<Map.Entry<K, V>> set = map.entrySet();

		// Values follow the map's entrySet iteration order, and duplicate or null values are all
		// kept.
		for (Map.Entry<K, V> entry : set) {
			list.add(entry.getValue());
		}

		return list;
	}

	public static void showToast(Context context, String strInfo) {
		Toast.makeText(context, strInfo, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示提示框
	 */
	public static void show(Context ctx, String title, String message) {
		// A new dialog replaces the shared one each time, so isShowing is always false; any
		// earlier dialog is dismissed first.
		dismiss();
		pd = new ProgressDialog(ctx);
		if (!pd.isShowing()) {
			pd.setTitle(title);
			pd.setMessage(message);
			pd.show();
		}
	}

	public static void dismiss() {
		// Does nothing when no dialog was created yet or it is already hidden; the reference stays
		// in pd afterwards.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * Ignores ctx and behaves the same as dismiss().
	 */
	public static void dismiss(Context ctx) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * @return false when the download or the write failed
	 */
	public static boolean download(String urlstr, String path, String filename) {
		File dir = new File(path);
		InputStream is;
		HttpURLConnection conn;
		try {
			URL url = new URL(urlstr);
			// URL schemes other than HTTP fail this cast, and the catch below turns that into
			// false.
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// The whole body is read into one byte array before anything is written, so a failed
			// read never creates or touches the target file.
			byte[] data = NetTool.read(is);
			if (is != null) {
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(dir, filename);
				// createNewFile does nothing if the file exists; FileOutputStream then truncates
				// it, so an earlier file with the same name is overwritten.
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				out.flush();
				out.close();
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
