/*
 * Lays out a side panel followed by a main panel in a horizontal scroll view, and shows or hides
 * the side panel by scrolling and a short slide animation, not by dragging. init sizes both panels
 * from the display width: the sidebar gets 4/5 of it and the main panel the full width. init then
 * hides the sidebar. Content goes in through addSideView and addNorView, each replacing earlier
 * content, and is read back through the get and find methods. isFrist skips the animation on the
 * first hide, and frist turns that skip back on.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SidebarView extends HorizontalScrollView {

    /**
     * Together these give the sidebar width as width / 5 * 4. Integer division runs first, so a
     * width of 1082 gives 216 * 4 = 864.
     */
    private static final int PRECENT = 5;

    private static final int PRECENT2 = 4;

    /**
     * Duration in milliseconds of every slide animation.
     */
    private static final int animationTime = 200;

    private Context context;

    /**
     * True while the next hideSidebar should skip its animation. It is set at creation and by
     * frist, and the next hide clears it.
     */
    private boolean isFrist = true;

    private boolean isShowSidebar;

    private LinearLayout layout;

    private LinearLayout normal;

    private LinearLayout sidebar;

    /**
     * Display width in pixels, read in init. setWidth changes later offsets, animations and side
     * view params, but not the panel sizes set in init.
     */
    int width;

    public SidebarView(Context context) {
        super(context);
        init(context);
    }

    public SidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScrollbarFadingEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setHorizontalScrollBarEnabled(false);
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        sidebar = new LinearLayout(context);
        sidebar.setOrientation(LinearLayout.VERTICAL);
        normal = new LinearLayout(context);
        normal.setOrientation(LinearLayout.VERTICAL);

        width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // Because the main panel is as wide as the screen, scrolling by the sidebar width shows
        // exactly the main panel.
        sidebar.setLayoutParams(new FrameLayout.LayoutParams(width / PRECENT
                * PRECENT2, FrameLayout.LayoutParams.MATCH_PARENT));
        normal.setLayoutParams(new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT));
        layout.addView(sidebar);
        layout.addView(normal);
        addView(layout);
        hideSidebar();
    }

    public void addNorView(int res) {
        // The view is inflated without a parent; addNorView then gives it its own match-parent
        // params.
        addNorView(LayoutInflater.from(context).inflate(res, null));
    }

    public void addNorView(View view) {
        // Only one main view is kept, which is why getNormalView can read child 0.
        normal.removeAllViews();
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        normal.addView(view);
    }

    public void addSideView(int res) {
        addSideView(LayoutInflater.from(context).inflate(res, null));
    }

    public void addSideView(View view) {
        sidebar.removeAllViews();
        // The side view gets params for the full display width, while its container was sized to
        // 4/5 of it.
        view.setLayoutParams(new FrameLayout.LayoutParams(width,
                FrameLayout.LayoutParams.MATCH_PARENT));
        sidebar.addView(view);
    }

    @SuppressWarnings("unchecked")
    public <T> T findNormalViewById(int id) {
        // T comes from the caller's assignment, so a wrong type fails there with
        // ClassCastException. Content must be added first, since getNormalView is null before
        // that.
        return (T) getNormalView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T> T findSideViewById(int id) {
        return (T) getSideView().findViewById(id);
    }

    public void frist() {
        isFrist = true;
    }

    public View getNormalView() {
        return normal.getChildAt(0);
    }

    public View getSideView() {
        return sidebar.getChildAt(0);
    }

    public void hideSidebar() {
        // The scroll offset is set in a posted runnable, so it runs later on the UI thread's queue
        // rather than inside this call.
        sidebar.setVisibility(View.GONE);
        if (!isFrist) {
            // On later hides the sidebar slides left by its width while the main panel slides in
            // from that same offset to 0. Both ends use getScrollY, so there is no vertical
            // movement.
            Animation sideAnim = new TranslateAnimation(0, -width / PRECENT
                    * PRECENT2, getScrollY(), getScrollY());
            sideAnim.setDuration(animationTime);
            Animation norAnim = new TranslateAnimation(width / PRECENT
                    * PRECENT2, 0, getScrollY(), getScrollY());
            norAnim.setDuration(animationTime);
            sideAnim.setInterpolator(AnimationUtils.loadInterpolator(context,
                    android.R.anim.decelerate_interpolator));
            norAnim.setInterpolator(AnimationUtils.loadInterpolator(context,
                    android.R.anim.decelerate_interpolator));
            sidebar.setAnimation(sideAnim);
            normal.setAnimation(norAnim);
        } else {
            isFrist = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling by the sidebar width brings the main panel's left edge to the
                // viewport's left edge.
                scrollTo(width / PRECENT * PRECENT2, getScrollY());
            }
        });
        isShowSidebar = false;
    }

    public boolean isShowSidebar() {
        return isShowSidebar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means this view handles no touch itself, so only showSidebar and
        // hideSidebar move the panels.
        return false;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void showSidebar() {
        sidebar.setVisibility(View.VISIBLE);
        // Both panels start the sidebar width to the left and end at their own place, so they
        // enter together from the left.
        Animation sideAnim = new TranslateAnimation(-width / PRECENT * PRECENT2, 0,
                getScrollY(), getScrollY());
        sideAnim.setDuration(animationTime);
        sideAnim.setInterpolator(AnimationUtils.loadInterpolator(context,
                android.R.anim.decelerate_interpolator));

        Animation norAnim = new TranslateAnimation(-width / PRECENT * PRECENT2, 0,
                getScrollY(), getScrollY());
        norAnim.setDuration(animationTime);
        norAnim.setInterpolator(AnimationUtils.loadInterpolator(context,
                android.R.anim.decelerate_interpolator));

        sidebar.setAnimation(sideAnim);
        normal.setAnimation(norAnim);
        post(new Runnable() {
            @Override
            public void run() {
                scrollBy(0, getScrollY());
            }
        });
        // The flag changes at once, before the posted scroll and the animations have run.
        isShowSidebar = true;
    }
}
