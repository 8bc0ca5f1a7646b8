/*
 * Loads one image for a View in the background: the URL given to execute is either read from a
 * local cache folder or downloaded and written there, then decoded to size px. doInBackground
 * picks the cached or network branch with FileUtil.compare; when isExpanImg is set it decodes at
 * full size and crops a px square, otherwise it decodes a thumbnail only if a view was given.
 * onPostExecute runs on the UI thread, optionally rounds the corners, sets the bitmap as the
 * view's background or falls back to a default drawable, then hands the result, possibly null, to
 * the IsDone callback. The setters return this so they can be chained before execute.
 */
package util.other;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.actions.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

import util.net.NetTool;

public class ImageLoader extends AsyncTask<String, Integer, Bitmap> {
	/**
	 * External storage root plus the configured image folder; ImagePagerAdapter passes this as the
	 * cache path.
	 */
	public static final String CURRENT_ROOT_DIR =Environment.getExternalStorageDirectory()+File.separator+AppConfig.imageDir;
	public static final int CURRENT_IMAGE_LOAD_SIZE = 512;
	private String prefixS = "_small";
	private String prefixB = "_big";
	private boolean isCorner = false;
	private String path;
	private View iv;
	/**
	 * Target size for decoding; setIsExpanImg replaces it together with the square-crop flag.
	 */
	private int px;
	private IsDone isdone;
	private String name;
	private boolean isExpanImg;
	private boolean isImage;
	private boolean isLoadBigImage;
	/**
	 * Drawable used when loading fails; 0 means the built-in fallback.
	 */
	private int default_image;


	public boolean isCorner() {
		return isCorner;
	}
	public ImageLoader setCorner(boolean isCorner) {
		this.isCorner = isCorner;
		return this;
	}
	public ImageLoader setLoadBigImage(boolean boo){
		this.isLoadBigImage = boo;
		return this;
	}
	public ImageLoader setImgName(String homeHeadName) {
		this.name = homeHeadName;
		return this;
	}
	public ImageLoader setIsExpanImg(boolean isExpanImg,int px) {
		this.isExpanImg = isExpanImg;
		this.px = px;
		return this;
	}


	public ImageLoader(View iv, int px, String path) {
		// The shorter constructors pass 0 for default_image and false for isImage.
		this(iv, px, path, 0, false);
	}

	public ImageLoader(View iv, int px, String path, int default_image) {
		this(iv, px, path, default_image, false);
	}

	public ImageLoader(View iv, int px, String path, int default_image,
					   boolean isImage) {
		this.iv = iv;
		this.px = px;
		this.path = path;
		this.default_image = default_image;
		this.isImage = isImage;
	}

	public ImageLoader(View iv, int px, String path, boolean isImage) {
		this(iv, px, path, 0, isImage);
	}


	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap img = null;
		// 取得URL内容，这个URL就是要显示的图像URL地址
		String url = params[0];
		// A null URL, or one containing the text "null" anywhere, skips all work and returns null,
		// so the fallback drawable is shown.
		if (url == null || url.contains("null"))
			return null;
		File imageDir = new File(path);
		// 当下载下来的内容要被本控件使用时，在这里一定要保存到本地缓存文件夹内，以便下次加载时访问的话就不用再次下载了。
		if (iv == null) {
			if (!imageDir.exists())
				imageDir.mkdirs();
		}

		if (FileUtil.compare(url, path)) {
			byte[] data = null;
			try {
				// An IOException here leaves data null, so the result is null too.
				data = FileUtil.readImage(url, path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 说明图片已经存在本地文件夹里了
			if (data != null) {
				if(isExpanImg){
					// -1 asks for a full-size decode, which is then cropped to a px square.
					Bitmap bitmap = ImageUtil.getThumbnail(data,-1,false);
					img = ImageUtil.getSquareBitmap(bitmap, px);
				}else{
					// Without a view nothing is decoded, so such a task only fills the cache and
					// returns null.
					if(iv != null)
						img = ImageUtil.getThumbnail(data, px,false);
				}
			}
		} else {
			byte[] data = null;
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url)
						.openConnection();
				con.setDoInput(true);
				con.connect();
				InputStream inStream = con.getInputStream();
				data = NetTool.read(inStream);
				if (inStream != null) {
					if(iv == null){
						// The file name is the hashed URL plus ".jpg" appended directly to path,
						// so path must end with a separator.
						String fileName = FileUtil.mixHashStr(url) + ".jpg";
						fileName = path + fileName;
						File file = new File(fileName);
						System.out.println(file.getAbsolutePath());
						if (!file.exists()) {
							file.createNewFile();
						}
						FileOutputStream fos = new FileOutputStream(file);
						fos.write(data);
						fos.flush();
						fos.close();
					}else{
						FileUtil.saveImage(url, path, data);
					}
				}
				inStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any network or write failure returns null before decoding.
				return null;
			}
			try {
			if(isExpanImg){
				Bitmap bitmap = ImageUtil.getThumbnail(data,-1,false);
				img = ImageUtil.getSquareBitmap(bitmap, px);
			}else{
				if(iv != null)
					img = ImageUtil.getThumbnail(data, px,false);
			}
			}catch(Exception e){
				// A decode failure is only logged and leaves img null.
				e.printStackTrace();
			}
		}
		// 返回已按View尺寸要求压缩的图像
		return img;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			if (iv != null) {
				SoftReference<Bitmap> sr ;
				if (isCorner) {
					// Radius 5; the source bitmap is recycled once the rounded copy exists, so
					// only the copy is shown.
					Bitmap roundImg = ImageUtil.getRoundedCornerBitmap(result,
							5);						
					result.recycle();		
					
					sr = new SoftReference<Bitmap>(roundImg);
				} else {
					sr = new SoftReference<Bitmap>(result);
				}
				if (isImage) {
					iv.setBackgroundDrawable(new BitmapDrawable(sr.get()));
					iv.postInvalidate();
				} else {
					iv.setBackgroundDrawable(new BitmapDrawable(sr.get()));
					iv.postInvalidate();
				}
			}
		} else {
			if (iv != null) {
				// With default_image 0 the built-in drawable is used instead.
				iv.setBackgroundResource(default_image == 0 ? R.drawable.father
						: default_image);
			}
		}
		// The callback runs for both success and failure and receives the same possibly-null
		// bitmap.
		if (isdone != null)
			isdone.isdone(result);
	}

	public interface IsDone {
		void isdone(Bitmap result);
	}

	public ImageLoader setIsDone(IsDone isdone) {
		this.isdone = isdone;
		return this;
	}

}
