package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An image tile (the image is its background) that keeps the server path of its image and can
 * show a delete button in its top right corner.
 */
public class CornerImageView extends FrameLayout {
	/**
	 * Server path of the tile's image. It is null until setPath is called.
	 */
	private String path;

	public CornerImageView(Context context) {
		super(context);
	}

	/**
	 * Shows the delete button; tapping it hands this view to callback.
	 */
	public void openCloseBtn(final Callback<CornerImageView> callback) {
		TextView button = new TextView(getContext());
		button.setText("删除");
		button.setTextColor(Color.WHITE);
		// Translucent black, so the white text stays readable over the image.
		button.setBackgroundColor(0xAA000000);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.back(CornerImageView.this);
			}
		});
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
