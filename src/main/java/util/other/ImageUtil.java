package util.other;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.zalsabex.zs.utils.TakePhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap decoding, cropping and saving.
 */
public class ImageUtil {

	/**
	 * Decodes image bytes, down-sampled by a power of two while both sides stay at least px.
	 * 
	 * @param px -1 for full size
	 * @param flag always false at the call sites; its meaning is not known, so it is not used
	 */
	public static Bitmap getThumbnail(byte[] data, int px, boolean flag) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (px != -1) {
			// The first pass reads only the size and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			// For a 1000x800 image and px 300, 500x400 still fits and 250x200 does not, so the
			// sample is 2. Width and height must both stay at least px.
			while (options.outWidth / (sample * 2) >= px && options.outHeight / (sample * 2) >= px) {
				sample *= 2;
			}
			// New options turn inJustDecodeBounds off for the real decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/**
	 * The centre square of the bitmap, scaled to px by px.
	 */
	public static Bitmap getSquareBitmap(Bitmap bitmap, int px) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The offsets centre the square. For example, a 400x300 bitmap gives size 300 and an x
		// offset of 50.
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		return Bitmap.createScaledBitmap(square, px, px, true);
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radiusPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radiusPx,
				radiusPx, paint);
		// SRC_IN keeps the bitmap only where the rounded rectangle was drawn. The rectangle must
		// be drawn first.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	/**
	 * Writes the bitmap as a JPEG into the upload images folder.
	 */
	public static File saveMyBitmap(Bitmap bitmap) {
		File dir = new File(TakePhoto.getSdcardDir());
		dir.mkdirs();
		// Named by the current time in milliseconds, so two saves in the same millisecond write to
		// the same file.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return file;
	}
}
