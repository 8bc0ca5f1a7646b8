/*
 * Supplies the mask for MaskedImage: an opaque black oval that fills the view's current width and
 * height, giving a circle when the view is square.
 */
package com.zalsabex.zs.widget.circularimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImageTwo extends MaskedImage {

    public CircularImageTwo(Context context) {
        super(context);
    }

    public CircularImageTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // Sized from the laid-out view, so it needs a nonzero width and height, because
        // Bitmap.createBitmap rejects zero.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);
        float x = getWidth();
        float y = getHeight();
        canvas.drawOval(new RectF(0, 0,x,y ), paint);

        return mask;
    }

}
