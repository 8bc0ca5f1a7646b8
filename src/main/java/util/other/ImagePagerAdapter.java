/*
 * Supplies ImageDialog's pager with one zoomable view per URL in the dialog's list.
 * instantiateItem builds a black ImageViewTouch showing a placeholder, starts ImageLoader2 to
 * replace it with the image scaled to screen width, adds it to the pager and records it in views
 * by position; destroyItem recycles its bitmap, removes it and drops the entry. ImageDialog reads
 * views to find the current and previous pages, so the map holds only live pages. State saving and
 * restoring do nothing.
 */
package util.other;

import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.zalsabex.shzs.R;

import java.util.HashMap;
import java.util.Map;

import widget.scale.ImageViewTouch;
import android.support.v4.view.PagerAdapter;
import widget.scale.ViewPager;

class ImagePagerAdapter extends PagerAdapter {
	final ImageDialog dialog;
	/**
	 * Keyed by page position; entries exist only between instantiateItem and destroyItem.
	 */
	public Map<Integer, ImageViewTouch> views = new HashMap<Integer, ImageViewTouch>();

	ImagePagerAdapter(ImageDialog imageViewTouchBaseDialog) {
		dialog = imageViewTouchBaseDialog;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ImageViewTouch view = (ImageViewTouch) object;
		// The bitmap is recycled before the view leaves the pager, so a destroyed page holds no
		// image memory.
		view.mBitmapDisplayed.recycle();
		view.clear();
		((ViewPager) container).removeView(view);
		views.remove(position);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return dialog.imglist.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageViewTouch view = new ImageViewTouch(dialog.context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		view.setBackgroundColor(0xFF000000);
		view.setFocusableInTouchMode(true);
		// The placeholder stays until the loader posts the real bitmap to this same view.
		view.setImageBitmapResetBase(
				BitmapFactory.decodeResource(dialog.context.getResources(),
						R.drawable.ic_launcher), true);
		// The screen width in pixels is the decode size, and the shared cache folder is the
		// storage path.
		new ImageLoader2(
				view,
				dialog.context.getResources().getDisplayMetrics().widthPixels,
				ImageLoader.CURRENT_ROOT_DIR).execute(dialog.imglist
				.get(position));
		((ViewPager) container).addView(view);
		views.put(position, view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// A page matches only the exact view instance returned by instantiateItem.
		return container == (ImageViewTouch) object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
