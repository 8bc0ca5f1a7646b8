package util.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalsabex.zs.utils.TakePhoto;

import java.io.File;

/**
 * TakePhoto with the request codes its callers use: camera 1000 (into getF()), gallery 2000 (a
 * content Uri in the result) and crop 30000 (a Bitmap in the "data" extra).
 */
public class ChoiceImage extends TakePhoto {
	private final Activity activity;

	public ChoiceImage(Activity activity) {
		// The same activity serves as both arguments TakePhoto takes.
		super(activity, activity);
		this.activity = activity;
	}

	public void goCamera() {
		File dir = new File(getSdcardDir());
		// The folder must exist before the camera can write into it. mkdirs returning false
		// because it already exists is harmless.
		dir.mkdirs();
		mCurrentPhotoFile = new File(dir, getPhotoFileName());
		activity.startActivityForResult(getTakePickIntent(mCurrentPhotoFile), 1000);
	}

	public void goGallery() {
		activity.startActivityForResult(getPhotoPickIntentNew(), 2000);
	}

	/**
	 * @return the file the camera writes to, or the last file resolved by getAbsoluteImagePath
	 */
	public File getF() {
		return mCurrentPhotoFile;
	}

	/**
	 * The file path of a gallery content Uri, looked up by TakePhoto with the activity's resolver;
	 * it also becomes getF().
	 */
	public String getAbsoluteImagePath(Uri uri, Context context) {
		// The Uri is wrapped in an Intent, the form the TakePhoto lookup takes.
		return getPhotoFileName(new Intent(null, uri));
	}

	public void startCrop(Uri uri, Activity activity) {
		// The crop is started from the activity passed in, not the one held by this object.
		activity.startActivityForResult(getCropImageIntent(uri), 30000);
	}
}
