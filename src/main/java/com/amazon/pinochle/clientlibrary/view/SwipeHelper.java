/*
 * The owning list forwards its intercept and touch events here, and both methods share one
 * gesture's state: the child, its content view, the drag flag and the start position.
 * onInterceptTouchEvent records the touched child on DOWN and watches MOVE until the slop is
 * passed, then returns true so the list takes the gesture. From then on onTouchEvent moves the
 * content view, and on UP or CANCEL it animates the view off or back. Callbacks bracket each drag:
 * onBeginDrag when it starts, then onChildDismissed or onDragCancelled once the closing animation
 * ends.
 */
package com.amazon.pinochle.clientlibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Lets a child be swiped sideways out of its list. A drag that passes the paging touch slop moves
 * the child's content view; on release the child is dismissed when it was dragged far enough or
 * flung fast enough, and otherwise snaps back.
 */
public class SwipeHelper {

    /**
     * Direction value for horizontal swipes; any other constructor value makes every axis helper
     * use Y.
     */
    public static final int X = 0;

    /** A fling faster than this, in dp per second, dismisses the child. */
    private static final float SWIPE_ESCAPE_VELOCITY = 100f;
    /** A drag past this part of the child's size dismisses it. */
    private static final float DISMISS_FRACTION = 0.4f;
    private static final int ESCAPE_ANIMATION_DURATION_MS = 200;
    private static final int SNAP_ANIMATION_DURATION_MS = 150;

    /**
     * What the list provides and is told about a swipe.
     */
    public interface Callback {
        View getViewAtPosition(MotionEvent ev);

        View getContentView(View child);

        boolean canChildBeDismissed(View child);

        void onBeginDrag(View v);

        void onChildDismissed(View v);

        void onDragCancelled(View v);
    }

    private final int mSwipeDirection;
    private final Callback mCallback;
    private final VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    private float mDensityScale;
    private float mPagingTouchSlop;

    /**
     * The touched list child and its content view: callbacks get the child, while the content view
     * is what moves. Both are cleared when the gesture ends.
     */
    private View mCurrChild;
    private View mCurrView;
    private boolean mCanCurrViewBeDismissed;
    private boolean mDragging;
    private float mInitialTouchPos;

    public SwipeHelper(int swipeDirection, Callback callback, float densityScale, float pagingTouchSlop) {
        mSwipeDirection = swipeDirection;
        mCallback = callback;
        mDensityScale = densityScale;
        mPagingTouchSlop = pagingTouchSlop;
    }

    public void setDensityScale(float densityScale) {
        mDensityScale = densityScale;
    }

    public void setPagingTouchSlop(float pagingTouchSlop) {
        mPagingTouchSlop = pagingTouchSlop;
    }

    private float getPos(MotionEvent ev) {
        return mSwipeDirection == X ? ev.getX() : ev.getY();
    }

    private float getTranslation(View v) {
        return mSwipeDirection == X ? v.getTranslationX() : v.getTranslationY();
    }

    private float getSize(View v) {
        return mSwipeDirection == X ? v.getMeasuredWidth() : v.getMeasuredHeight();
    }

    private void setTranslation(View v, float translation) {
        if (mSwipeDirection == X) {
            v.setTranslationX(translation);
        } else {
            v.setTranslationY(translation);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mVelocityTracker.clear();
                mCurrChild = mCallback.getViewAtPosition(ev);
                // With no child under the finger, mCurrChild stays null and the later MOVE and UP
                // steps do nothing.
                if (mCurrChild != null) {
                    mCanCurrViewBeDismissed = mCallback.canChildBeDismissed(mCurrChild);
                    mCurrView = mCallback.getContentView(mCurrChild);
                    mVelocityTracker.addMovement(ev);
                    mInitialTouchPos = getPos(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrChild != null && !mDragging) {
                    mVelocityTracker.addMovement(ev);
                    // Only dismissable children can start a drag; other children keep collecting
                    // velocity but never pass this check.
                    if (mCanCurrViewBeDismissed && Math.abs(getPos(ev) - mInitialTouchPos) > mPagingTouchSlop) {
                        mCallback.onBeginDrag(mCurrChild);
                        mDragging = true;
                        // Rebases so that translation = position - mInitialTouchPos continues from
                        // the view's current offset instead of jumping by the slop. For example,
                        // with slop 16, DOWN at 100 and MOVE at 120 start the drag with base 120,
                        // and a MOVE at 130 then sets translation 10, not 30.
                        mInitialTouchPos = getPos(ev) - getTranslation(mCurrView);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    mCurrChild = null;
                    mCurrView = null;
                }
                break;
            default:
                break;
        }
        // Returning true tells the list to take the gesture away from its children.
        return mDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            if (mCallback.getViewAtPosition(ev) == null) {
                return false;
            }
            // Catch the gesture over a child even when nothing else wants it.
            onInterceptTouchEvent(ev);
            // Returns true even if no drag starts, so the rest of this gesture keeps arriving
            // here.
            return true;
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The MOVE that started the drag set no translation, so the view first moves on
                // the next MOVE.
                setTranslation(mCurrView, getPos(ev) - mInitialTouchPos);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Gives pixels per second, which is compared with the dp threshold scaled by
                // mDensityScale: at density 2, anything faster than 200 px/s counts.
                mVelocityTracker.computeCurrentVelocity(1000);
                final float velocity = mSwipeDirection == X
                        ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
                final float translation = getTranslation(mCurrView);
                // For a child 1000 px wide, a translation beyond 400 px in either direction is far
                // enough.
                final boolean farEnough = Math.abs(translation) > DISMISS_FRACTION * getSize(mCurrView);
                // A fling must also point the way the view has already moved, so a fast flick back
                // toward the start does not dismiss.
                final boolean fling = Math.abs(velocity) > SWIPE_ESCAPE_VELOCITY * mDensityScale
                        && (velocity > 0) == (translation > 0) && translation != 0;
                // CANCEL always snaps back, however far or fast the drag went.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && (farEnough || fling)) {
                    dismissChild(mCurrChild, mCurrView, translation);
                } else {
                    snapChild(mCurrChild, mCurrView);
                }
                // Cleared before the animations finish; the animations hold their own references
                // to the child and view.
                mCurrChild = null;
                mCurrView = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void dismissChild(final View child, View view, float translation) {
        // Both dismiss conditions need a nonzero translation, so its sign picks the exit side; the
        // 1 px floor keeps the target off zero for an unmeasured view.
        final float size = Math.max(getSize(view), 1f);
        animate(view, translation < 0 ? -size : size, ESCAPE_ANIMATION_DURATION_MS, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The list hears of the dismissal only after the escape animation ends.
                mCallback.onChildDismissed(child);
            }
        });
    }

    private void snapChild(final View child, View view) {
        animate(view, 0f, SNAP_ANIMATION_DURATION_MS, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onDragCancelled likewise fires only after the view is back at zero offset.
                mCallback.onDragCancelled(child);
            }
        });
    }

    private void animate(View view, float target, int duration, Animator.AnimatorListener listener) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view,
                mSwipeDirection == X ? View.TRANSLATION_X : View.TRANSLATION_Y, target);
        animator.setDuration(duration);
        animator.addListener(listener);
        animator.start();
    }
}
