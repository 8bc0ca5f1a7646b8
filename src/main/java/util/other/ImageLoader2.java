/*
 * Loads one image into an ImageView in the background, caching downloads in a local folder.
 * doInBackground tags the view with the URL, then either reads the cached bytes when
 * FileUtil.compare reports a match or downloads them over HttpURLConnection and writes them to
 * disk, and finally decodes a thumbnail of size px or a px square when isExpanImg is set.
 * onPostExecute on the UI thread optionally rounds the corners with radius 32, sets the bitmap as
 * the view's image or shows a default drawable when nothing was decoded, and then calls the
 * argument-less IsDone callback. ImagePagerAdapter starts one of these per page, passing the
 * screen width as px.
 */
package util.other;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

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

public class ImageLoader2 extends AsyncTask<String, Integer, Bitmap> {
	/**
	 * External storage root plus the configured image folder, used as the default cache location.
	 */
	public static final String CURRENT_ROOT_DIR =Environment.getExternalStorageDirectory()+File.separator+AppConfig.imageDir;
	public static final int CURRENT_IMAGE_LOAD_SIZE = 512;
	private String prefixS = "_small";
	private String prefixB = "_big";
	private boolean isCorner = false;
	private String path;
	private ImageView iv;
	/**
	 * Target size for decoding; setIsExpanImg replaces it along with the square-crop flag.
	 */
	private int px;
	private IsDone isdone;
	private String name;
	private boolean isExpanImg;
	private boolean isImage;
	private boolean isLoadBigImage;
	/**
	 * Resource shown on failure; 0 selects the built-in fallback.
	 */
	private int default_image;


	public boolean isCorner() {
		return isCorner;
	}
	public ImageLoader2 setCorner(boolean isCorner) {
		this.isCorner = isCorner;
		return this;
	}
	public ImageLoader2 setLoadBigImage(boolean boo){
		this.isLoadBigImage = boo;
		return this;
	}
	public ImageLoader2 setImgName(String homeHeadName) {
		this.name = homeHeadName;
		return this;
	}
	public ImageLoader2 setIsExpanImg(boolean isExpanImg,int px) {
		this.isExpanImg = isExpanImg;
		this.px = px;
		return this;
	}


	public ImageLoader2(ImageView iv, int px, String path) {
		// The shorter constructors pass 0 for default_image and false for isImage.
		this(iv, px, path, 0, false);
	}

	public ImageLoader2(ImageView iv, int px, String path, int default_image) {
		this(iv, px, path, default_image, false);
	}

	public ImageLoader2(ImageView iv, int px, String path, int default_image,
						boolean isImage) {
		this.iv = iv;
		this.px = px;
		this.path = path;
		this.default_image = default_image;
		this.isImage = isImage;
	}

	public ImageLoader2(ImageView iv, int px, String path, boolean isImage) {
		this(iv, px, path, 0, isImage);
	}


	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap img = null;
		// 取得URL内容，这个URL就是要显示的图像URL地址
		String url = params[0];
		// A null URL, or one containing "null", returns at once and leads to the fallback image.
		if (url == null || url.contains("null"))
			return null;
		File imageDir = new File(path);
		// 当下载下来的内容要被本控件使用时，在这里一定要保存到本地缓存文件夹内，以便下次加载时访问的话就不用再次下载了。
		if (iv != null) {
			// With a view the URL is kept as its tag; only view-less tasks create the cache
			// folder.
			iv.setTag(url);
		}else{
			if (!imageDir.exists())
				imageDir.mkdirs();
		}


		if (FileUtil.compare(url, path)) {
			byte[] data = null;
			try {
				// If reading fails, data stays null and no image is produced.
				data = FileUtil.readImage(url, path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 说明图片已经存在本地文件夹里了
			if (data != null) {
				if(isExpanImg){
					// -1 decodes at full size before cropping to a px square.
					Bitmap bitmap = ImageUtil.getThumbnail(data,-1,false);
					img = ImageUtil.getSquareBitmap(bitmap, px);
				}else{
					// View-less tasks never decode; they only populate the cache.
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
				System.out.println(url);
				InputStream inStream = con.getInputStream();
				data = NetTool.read(inStream);
				if (inStream != null) {
					if(iv == null){
						// The hashed URL plus ".jpg" is joined to path with no separator, so path
						// must already end with one.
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
				// Any failure while downloading or writing ends the task with null.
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
				// Decode errors are logged and leave img null.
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
					// After the rounded copy is made the source is recycled, and only the copy is
					// shown.
					Bitmap roundImg = ImageUtil.getRoundedCornerBitmap(result,32);
					result.recycle();

					sr = new SoftReference<Bitmap>(roundImg);
				} else {
					sr = new SoftReference<Bitmap>(result);
				}
				if (isImage) {
					iv.setImageBitmap(sr.get());
					iv.postInvalidate();
				} else {
					iv.setImageBitmap(sr.get());
					iv.postInvalidate();
				}
			}
		} else {
			if (iv != null) {
				// A default_image of 0 falls back to the built-in launcher drawable.
				iv.setImageResource(default_image == 0 ? R.drawable.ic_launcher
						: default_image);
			}
		}
		// The callback fires whether or not a bitmap was loaded.
		if (isdone != null)
			isdone.isdone();
	}

	public interface IsDone {
		void isdone();
	}

	public ImageLoader2 setIsDone(IsDone isdone) {
		this.isdone = isdone;
		return this;
	}

}
