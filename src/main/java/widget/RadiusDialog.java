/*
 * Paints a dialog-like rounded panel at fixed fractions of the screen size, with a title, a
 * wrapped message, a close circle near the top-right corner and a three-dot busy animation. The
 * sizes come from the display width and height read once in init, which needs the context to be an
 * Activity. show posts the runnable, which advances progress and redraws every 300 ms; dismiss
 * stops that cycle and clears progress. A touch released inside buttonRect calls dismiss.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class RadiusDialog extends View {

	private String title;
	private String content;
	private int width;
	private int height;
	private RectF buttonRect;

	public RadiusDialog(Context context) {
		super(context);
		init(context);
	}

	private void drawBg(Canvas canvas) {
		canvas.save();
		// On a 480x800 screen the panel is left 96, top 200, right 384 and bottom 200 + 192 - 15 =
		// 377.
		RectF rect = new RectF(width / 5, height / 4, width * 4 / 5,
				height / 4 + width * 2 / 5 - width / 32);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#dd333333"));
		canvas.drawRoundRect(rect, 10, 10, paint);
		if (title != null) {
			paint.setTextSize(25);
			paint.setColor(Color.WHITE);
			// Titles longer than 10 characters are cut to 10 and followed by an ellipsis. They are
			// drawn higher and further left than short titles.
			if (title.length() > 10) {
				canvas.drawText(title.substring(0, 10).concat("..."), width / 5
						+ width / 24, height / 4 + width / 12, paint);
			} else {
				canvas.drawText(title, width / 5 + width / 14, height / 4
						+ width / 8, paint);
			}
		}
		if (content != null) {
			paint.setTextSize(22);
			paint.setColor(Color.WHITE);
			int space = 0;
			// 基数
			int baseLine = height / 4 + width / 6 + 22;

			// Content is split into 10-character lines, each 25 pixels below the previous one. For
			// 23 characters the loop draws 0-9 and 10-19, and the final call draws 20-22.
			if (content.length() > 10) {
				while (content.length() - space > 10) {
					canvas.drawText(content.substring(space, space + 10), width / 5
							+ width / 24 + 22, baseLine, paint);
					space = space + 10;
					baseLine += 25;
				}
				canvas.drawText(content.substring(space, content.length()), width / 5
						+ width / 24 + 22, baseLine, paint);
			} else {
				canvas.drawText(content, width / 5 + width / 24 + 22, height / 4
						+ width / 6 + 22, paint);
			}
		}
		canvas.restore();
	}

	private void drawCancelButton(Canvas canvas) {
		canvas.save();
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#aaffffff"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		// The circle centre is also the centre of buttonRect, so the drawn button and its touch
		// area line up. The line runs from that centre up by the radius.
		canvas.drawCircle(width / 5 + width * 3 / 5 - width / 24, height / 4 + width
				/ 24, width / 48, paint);
		canvas.drawLine(width / 5 + width * 3 / 5 - width / 24, height / 4 + width
				/ 24, width / 5 + width * 3 / 5 - width / 24, height / 4 + width
				/ 24 - width / 48, paint);
		canvas.restore();
	}

	/**
	 * The number of dots shown, from 0 to 3. The runnable and dismiss write it, and drawProgress
	 * reads it.
	 */
	int progress = 0;

	private void drawProgress(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		// The dots start a fifth of the width to the right of where a long title begins, 12.5
		// pixels below that title's baseline. Each dot has radius width/96, and the dots are
		// spaced width/48 plus 5 apart.
		float bX = width / 5 + width / 24 + width / 5;
		float bY = height / 4 + width / 12 + 12.5f;

		int r = width / 48;
		int space = 5 + r;

		// Progress 1, 2 and 3 draw one, two and three dots; 0 draws none.
		if (progress > 0) {
			canvas.drawCircle(bX, bY, width / 96, paint);
		}
		if (progress > 1) {
			canvas.drawCircle(bX + space, bY, width / 96, paint);
		}
		if (progress > 2) {
			canvas.drawCircle(bX + space * 2, bY, width / 96, paint);
		}
	}

	private void init(Context context) {
		// The cast fails for any context that is not an Activity. The size is the whole display,
		// not this view's measured size.
		width = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth();
		height = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getHeight();
		// A square of side width/24 centred on the close circle. On a 480-pixel-wide screen it is
		// 20 pixels square.
		buttonRect = new RectF(width / 5 + width * 3 / 5 - width / 24 - width
				/ 48, height / 4 + width / 24 - width / 48, width / 5 + width
				* 3 / 5 - width / 24 + width / 48,
				height / 4 + width / 24 + width / 48);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public void dismiss() {
		// Removing the pending runnable ends the cycle. With progress at 0, onDraw draws no dots,
		// but the panel is still drawn.
		removeCallbacks(runnable);
		progress = 0;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (buttonRect.contains(x, y)) {
				dismiss();
			}
		}
		// Returning true claims every touch, whether or not it lands on the close button.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBg(canvas);
		drawCancelButton(canvas);
		drawProgress(canvas);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void show() {
		// The first frame runs at once, and each run queues the next one.
		post(runnable);
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			progress++;
			// Starting from 0, progress goes 1, 2, 3, 0, so the dots grow to three and then clear.
			progress = progress % 4;
			postInvalidate();
			// The runnable reschedules itself every 300 ms until dismiss removes it.
			postDelayed(runnable, 300);
		}
	};
}
