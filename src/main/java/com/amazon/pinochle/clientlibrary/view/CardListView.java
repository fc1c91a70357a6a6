package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.amazon.pinochle.clientlibrary.utils.LayoutUtils;
import com.amazon.software.pinochle.clientlibrary.R;

/**
 * A vertical list of card views that can be swiped away to dismiss them.
 */
public class CardListView extends LinearLayout
        implements SwipeHelper.Callback{

    /**
     * Interface that callers implement to customize the dismiss behavior.
     */
    public interface DismissCallback {
        public boolean canDismiss(View view);

        public void onDismiss(View view);

        public View getContentView(View view);
    };

    // The size of the bottom margin between cards, which is measured in pixels.
    private static int sCardMarginBottom = -1;

    private SwipeHelper mSwipeHelper;
    private DismissCallback mDismissCallback;

    /**
     * Constructor.
     */
    public CardListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor.
     */
    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor.
     */
    public CardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Set the {@link DismissCallback} instance. This is called back with an attempt to dismiss a
     * view if it is dismissable and the dismiss action is complete.
     * @param callback
     */
    public void setDismissCallback(DismissCallback callback) {
        mDismissCallback = callback;
    }

    /**
     * The card margin is cached in a static field on first use (-1 means not loaded yet), so all
     * instances share the value from the first context. The swipe helper created here works along
     * the x axis.
     */
    private void init(Context context) {
        if (sCardMarginBottom < 0) {
            sCardMarginBottom = LayoutUtils.getDimensionPixelSize(context, R.dimen.cardMarginBottom);
        }

        // swipe along the x axis
        mSwipeHelper = new SwipeHelper(SwipeHelper.X, this, getDensityScale(), getPagingTouchSlop());
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void addView(View child) {
        // Children added through this overload or the indexed one below get full width, their own
        // height and the card bottom margin.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, sCardMarginBottom);
        super.addView(child, lp);
    }

    @Override
    public void addView(View child, int index) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, sCardMarginBottom);
        super.addView(child, index, lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The swipe helper sees each event first. When it claims the event, the default handling
        // does not run.
        return mSwipeHelper.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeHelper.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Density and paging touch slop can change with the configuration, so the swipe helper is
        // updated to match.
        mSwipeHelper.setDensityScale(getDensityScale());
        mSwipeHelper.setPagingTouchSlop(getPagingTouchSlop());
    }

    private float getDensityScale() {
        return getResources().getDisplayMetrics().density;
    }

    private float getPagingTouchSlop() {
        return ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
    }

    /*
     * Internal method to resolve the child view that was touched, if any.
     */
    private View getViewAtPosition(float x, float y) {
        return getViewAtPosition((int)x, (int)y);
    }

    /*
     * Internal method to resolve the child view that was touched, if any.
     */
    private View getViewAtPosition(int x, int y) {
        // Returns the first visible child whose hit rect contains the point, in this view's
        // coordinates. Invisible and gone children are skipped, and null means no child was hit.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if ((v != null) && (v.getVisibility() == VISIBLE)) {
                Rect rect = new Rect();
                v.getHitRect(rect);
                if (rect.contains(x, y)) {
                    return v;
                }
            }

        }
        return null;
    }

    @Override
    public View getViewAtPosition(MotionEvent touchEvent) {
        return getViewAtPosition(touchEvent.getX(), touchEvent.getY());
    }

    @Override
    public View getContentView(View child) {
        return mDismissCallback != null ? mDismissCallback.getContentView(child) : child;
    }

    @Override
    public boolean canChildBeDismissed(View child) {
        // Without a callback every child can be swiped away.
        return mDismissCallback != null ? mDismissCallback.canDismiss(child) : true;
    }

    @Override
    public void onBeginDrag(View v) {
        // Stops ancestors such as the scroll view from taking over the touch stream while a card
        // is being dragged.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onChildDismissed(View v) {
        if (mDismissCallback != null) {
            mDismissCallback.onDismiss(v);
        }
    }

    @Override
    public void onDragCancelled(View v) {
    }

}
