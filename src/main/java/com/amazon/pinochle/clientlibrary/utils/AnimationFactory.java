/*
 * Builds and starts property animations for views changing state, reading durations, a slide
 * distance and the screen width from resources into static fields the first time an instance is
 * constructed, so every later instance shares those values. animateForTransition maps a Transition
 * to an in animator and, when an out view is given, an out animator. It builds them through the
 * private get*Animator methods, which combine alpha, translation, rotation or height animators
 * from the create* helpers. The out animator starts immediately and the in animator is posted onto
 * the in view after the stagger delay. configureLayoutTransition applies the shared fade and leave
 * durations to a LayoutTransition.
 */
package com.amazon.pinochle.clientlibrary.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.amazon.software.pinochle.clientlibrary.R;

/**
 * Factory to provide animations and animation specific constants and settings.
 */
public class AnimationFactory {

    /**
     * Length of the alpha jump used by the flip animators, so the view's visibility switches
     * within about one frame at the flip's midpoint.
     */
    private static final int ONE_FRAME_DURATION = 1; //1ms
    /**
     * Sentinel held by every static value until the constructor loads it; sScreenWidth is the
     * field tested to decide whether loading has already happened.
     */
    private static final int NOT_INITIALIZED_VALUE = -1;
    /**
     * Axis selectors for the flip animators: X rotates the view around its x axis (rotationX), Y
     * around its y axis (rotationY).
     */
    private static final int X = 0;
    private static final int Y = 1;

    // Interpolators
    private static LinearInterpolator sLinearInterpolator = new LinearInterpolator();
    /**
     * Interpolators are static and reused by every animator built here: accelerate for leaving
     * slides, decelerate for entering slides, accelerate-decelerate for flips, linear for fades
     * and the collapse.
     */
    private static AccelerateInterpolator sAccelerateInterpolator = new AccelerateInterpolator();
    /**
     * Factor 2 makes the entering slide slow down more sharply than the default factor of 1.
     */
    private static DecelerateInterpolator sDecelerateInterpolator = new DecelerateInterpolator(2);
    private static AccelerateDecelerateInterpolator sAccelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    // Screen Width in pixels
    private static int sScreenWidth = NOT_INITIALIZED_VALUE;

    // Animation Parameters
    private static int sSlideDistance = NOT_INITIALIZED_VALUE;
    /**
     * Duration of the plain fades used by the CHANGING transition.
     */
    private static int sFadeDuration = NOT_INITIALIZED_VALUE;
    /**
     * Used for both APPEARING and DISAPPEARING in configureLayoutTransition.
     */
    private static int sLayoutFadeDuration = NOT_INITIALIZED_VALUE;
    private static int sContentSwitchEnterDuration = NOT_INITIALIZED_VALUE;
    private static int sContentSwitchLeaveDuration = NOT_INITIALIZED_VALUE;
    private static int sContentSwitchFadeDuration = NOT_INITIALIZED_VALUE;
    /**
     * Delay before the in animator starts; animateForTransition applies it to every transition,
     * not only the content switches.
     */
    private static int sContentSwitchStagger = NOT_INITIALIZED_VALUE;

    /**
     * Slide-in drives ENTERING and collapse drives LEAVING; each flip duration also sets where the
     * midpoint alpha jump falls.
     */
    private static int sSlideInDuration = NOT_INITIALIZED_VALUE;
    private static int sCollapseDuration = NOT_INITIALIZED_VALUE;
    private static int sContentFlipHorizontalDuration = NOT_INITIALIZED_VALUE;
    private static int sContentFlipVerticalDuration = NOT_INITIALIZED_VALUE;

    // The options for how we display the transition.
    /**
     * Enumeration of transitions supported by the Pinochle framework.
     */
    public enum Transition {
        /**
         * The pinochle machine is entering the screen animation.
         */
        ENTERING,
        /**
         * The pinochle machine is leaving the screen animation.
         */
        LEAVING,
        /**
         * The pinochle machine is changing the content animation.
         */
        CHANGING,
        /**
         * Pinochle is changing the content with a horizontal flip animation.
         */
        CONTENT_FLIP_HORIZONTAL,
        /**
         * Pinochle is changing the content with a vertical flip animation.
         */
        CONTENT_FLIP_VERTICAL,
        /**
         * Pinochle is changing the content with a switch animation (slide down).
         */
        CONTENT_SWITCH,
        /**
         * Pinochle is changing the content with a switch animation (slide up).
         */
        CONTENT_SWITCH_REVERSE
    }

    /**
     * Loads the static values only while sScreenWidth is still the sentinel, so the Context given
     * to the first instance decides the values every instance uses for the life of the process;
     * later contexts do not change them.
     */
    public AnimationFactory(Context context) {
        if (sScreenWidth == NOT_INITIALIZED_VALUE) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            //noinspection deprecation
            Display display = wm.getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);
            // Full display width in pixels, used as the slide-in start when the view has not been
            // measured yet.
            sScreenWidth = size.x;

            sFadeDuration = LayoutUtils.getInteger(context, R.integer.fade_duration_ms);
            sLayoutFadeDuration = LayoutUtils.getInteger(context, R.integer.layout_fade_duration_ms);

            sContentSwitchEnterDuration = LayoutUtils.getInteger(context, R.integer.content_switch_enter_duration_ms);
            sContentSwitchLeaveDuration = LayoutUtils.getInteger(context, R.integer.content_switch_leave_duration_ms);
            sContentSwitchFadeDuration = LayoutUtils.getInteger(context, R.integer.content_switch_fade_duration_ms);
            sContentSwitchStagger = LayoutUtils.getInteger(context, R.integer.content_switch_stagger_ms);

            sContentFlipHorizontalDuration = LayoutUtils.getInteger(context, R.integer.flip_horizontal_duration_ms);
            sContentFlipVerticalDuration = LayoutUtils.getInteger(context, R.integer.flip_vertical_duration_ms);

            sSlideInDuration = LayoutUtils.getInteger(context, R.integer.slide_in_duration_ms);
            sCollapseDuration = LayoutUtils.getInteger(context, R.integer.collapse_duration_ms);

            // Pixel distance used by the content-switch slides in both directions.
            sSlideDistance = LayoutUtils.getDimensionPixelSize(context, R.dimen.anim_slide_distance);
        }
    }

    /**
     * Animate a view for a particular transition.
     *
     * @param view       view to animate
     * @param transition transition to display
     */
    public void animateForTransition(View view, Transition transition, Animator.AnimatorListener inListener) {
        // Single-view form with no out view, so only the in animator runs, still after the stagger
        // delay.
        animateForTransition(view, null, transition, inListener, null);
    }

    /**
     * Animate a view for a particular transition.
     *
     * @param inView      the in view animate, must not be null
     * @param outView     the out view animate, if null then no out animation is performed
     * @param transition  transition to display
     * @param inListener  listener to pass to the in animator, only valid if in animator is not null
     * @param outListener listener to pass to the out animator, only valid if out animator is not null
     */
    public void animateForTransition(final View inView, View outView, Transition transition,
            Animator.AnimatorListener inListener, final Animator.AnimatorListener outListener) {
        // Only the in view is required; a null out view just means no out animator is built.
        if (inView == null) {
            throw new IllegalArgumentException("Can not animate for a null view");
        }

        Animator animatorIn = null;
        Animator animatorOut = null;
        // Each case picks an in animator and, only if an out view was given, a matching out
        // animator; ENTERING and LEAVING never build an out animator even when an out view is
        // passed.
        switch (transition) {
            case ENTERING:
                animatorIn = getSlideInFadeInAnimator(inView);
                break;
            case LEAVING:
                // LEAVING collapses the in view itself: it fades out while its height shrinks to
                // 0.
                animatorIn = getCollapseAnimator(inView);
                break;
            case CHANGING:
                animatorIn = getFadeInAnimator(inView);
                if (outView != null) {
                    animatorOut = getFadeOutAnimator(outView);
                }
                break;
            case CONTENT_FLIP_HORIZONTAL:
                // A horizontal flip turns the view around its vertical (y) axis, hence Y here and
                // X for the vertical flip below.
                animatorIn = getContentFlipInAnimator(inView, Y);
                if (outView != null) {
                    animatorOut = getContentFlipOutAnimator(outView, Y);
                }
                break;
            case CONTENT_FLIP_VERTICAL:
                animatorIn = getContentFlipInAnimator(inView, X);
                if (outView != null) {
                    animatorOut = getContentFlipOutAnimator(outView, X);
                }
                break;
            case CONTENT_SWITCH:
                // CONTENT_SWITCH moves both views downward: the new one from above into place, the
                // old one from its place to below.
                animatorIn = getSlideDownFadeAnimator(inView, Transition.ENTERING);
                if (outView != null) {
                    animatorOut = getSlideDownFadeAnimator(outView, Transition.LEAVING);
                }
                break;
            case CONTENT_SWITCH_REVERSE:
                // The reverse moves both upward: the new view rises from below, the old one leaves
                // toward the top.
                animatorIn = getSlideUpFadeAnimator(inView, Transition.ENTERING);
                if (outView != null) {
                    animatorOut = getSlideUpFadeAnimator(outView, Transition.LEAVING);
                }
                break;
        }

        // Animate-out before view animates in
        if (animatorOut != null) {
            // The out animation starts at once, while the in animation waits
            // sContentSwitchStagger, so the old content leaves slightly before the new content
            // arrives. The listener is added first so it also hears the start.
            if (outListener != null) {
                animatorOut.addListener(outListener);
            }
            animatorOut.start();
        }

        // Animate-in view
        if (animatorIn != null) {
            if (inListener != null) {
                animatorIn.addListener(inListener);
            }

            // We need it final so we can access it in runnable below
            final Animator animatorToStart = animatorIn;

            // Setup content staggering.
            inView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Starting inside the posted runnable means the in animator, and any listener
                    // callbacks on it, begin only after sContentSwitchStagger ms, after this
                    // method has returned.
                    animatorToStart.start();
                }
            }, sContentSwitchStagger);
        }
    }

    /**
     * Apply pinochle default transitions to the supplied layout
     *
     * @param lt existing layout transition for this view
     * @return configured layout transition
     */
    public LayoutTransition configureLayoutTransition(LayoutTransition lt) {
        // A null argument yields a new LayoutTransition; otherwise the given one is changed and
        // returned.
        if (lt == null) {
            lt = new LayoutTransition();
        }

        lt.enableTransitionType(LayoutTransition.APPEARING);
        lt.setDuration(LayoutTransition.APPEARING, sLayoutFadeDuration);

        lt.enableTransitionType(LayoutTransition.DISAPPEARING);
        lt.setDuration(LayoutTransition.DISAPPEARING, sLayoutFadeDuration);

        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.setDuration(LayoutTransition.CHANGING, sContentSwitchLeaveDuration);
        // Zero start delay and zero stagger make every child that shifts position move at once and
        // together, over the content-switch leave duration.
        lt.setStartDelay(LayoutTransition.CHANGING, 0);
        lt.setStagger(LayoutTransition.CHANGING, 0);

        return lt;
    }

    private Animator getFadeOutAnimator(View view) {
        // Default fade-out length is sFadeDuration; the two-argument form takes an explicit
        // length.
        return getFadeOutAnimator(view, sFadeDuration);
    }

    private Animator getFadeOutAnimator(View view, int duration) {
        ObjectAnimator anim = createFadeOutAnimation(view);
        anim.setDuration(duration);
        anim.setInterpolator(sLinearInterpolator);
        return anim;
    }

    private Animator getFadeInAnimator(View view) {
        ObjectAnimator anim = createFadeInAnimation(view);
        anim.setDuration(sFadeDuration);
        anim.setInterpolator(sLinearInterpolator);
        return anim;
    }

    // Width: Constant
    private Animator getCollapseAnimator(View view) {
        // The fade and the height shrink run together; the set's duration and interpolator are
        // pushed onto both children, replacing their own.
        AnimatorSet set = new AnimatorSet();

        Animator fadeOutAnim = createFadeOutAnimation(view);
        // Target 0 means the view ends with no height; the start height is read when the animation
        // starts, not now.
        Animator shrinkAnim = createHeightAnimator(view, 0);

        set.playTogether(fadeOutAnim, shrinkAnim);
        set.setDuration(sCollapseDuration);
        set.setInterpolator(sLinearInterpolator);

        return set;
    }

    private Animator getSlideInFadeInAnimator(View view) {
        // An unmeasured view has width 0, so it slides in from the screen width instead. For
        // example, on a 1080 px screen it moves from 1080 to 0. The slide takes the configured
        // slide-in duration.
        int animStartWidth = (view != null && view.getMeasuredWidth() > 0) ? view.getMeasuredWidth() : sScreenWidth;
        ObjectAnimator slideInAnim = createTranslationAnimationX(view, animStartWidth, 0);
        slideInAnim.setDuration(sSlideInDuration);
        ObjectAnimator fadeInAnim = createFadeInAnimation(view);
        fadeInAnim.setInterpolator(sLinearInterpolator);
        // The fade uses the content-switch fade length rather than the slide-in length, so the set
        // finishes when the longer of the two does.
        fadeInAnim.setDuration(sContentSwitchFadeDuration);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideInAnim, fadeInAnim);

        return set;
    }

    private Animator getSlideDownFadeAnimator(View view, Transition transition) {
        ObjectAnimator fadeAnim;
        ObjectAnimator slideDownAnim;

        if (transition.equals(Transition.ENTERING)) {
            fadeAnim = createFadeInAnimation(view);
            // Entering starts sSlideDistance above its resting place and settles at 0; for
            // example, with a 40 px distance translationY runs from -40 to 0 while alpha goes 0 to
            // 1.
            slideDownAnim = createTranslationAnimationY(view, (sSlideDistance * -1),
                    0);
            slideDownAnim.setInterpolator(sDecelerateInterpolator);
            slideDownAnim.setDuration(sContentSwitchEnterDuration);
        } else {
            fadeAnim = createFadeOutAnimation(view);
            // Leaving moves from 0 to sSlideDistance below, accelerating away while fading out.
            slideDownAnim = createTranslationAnimationY(view, 0,
                    sSlideDistance);
            slideDownAnim.setInterpolator(sAccelerateInterpolator);
            slideDownAnim.setDuration(sContentSwitchLeaveDuration);
        }

        // One fade length serves both directions, independent of the enter or leave slide length.
        fadeAnim.setDuration(sContentSwitchFadeDuration);
        fadeAnim.setInterpolator(sLinearInterpolator);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideDownAnim, fadeAnim);

        return set;
    }

    private Animator getSlideUpFadeAnimator(View view, Transition transition) {
        ObjectAnimator fadeAnim;
        ObjectAnimator slideUpAnim;

        if (transition.equals(Transition.ENTERING)) {
            fadeAnim = createFadeInAnimation(view);
            // Mirror of the slide-down case: with a 40 px distance the new view rises from 40 to
            // 0, and the old one below leaves from 0 to -40.
            slideUpAnim = createTranslationAnimationY(view, sSlideDistance, 0);
            slideUpAnim.setInterpolator(sDecelerateInterpolator);
            slideUpAnim.setDuration(sContentSwitchEnterDuration);
        } else {
            fadeAnim = createFadeOutAnimation(view);
            slideUpAnim = createTranslationAnimationY(view, 0,
                    (sSlideDistance * -1));
            slideUpAnim.setInterpolator(sAccelerateInterpolator);
            slideUpAnim.setDuration(sContentSwitchLeaveDuration);
        }

        fadeAnim.setDuration(sContentSwitchFadeDuration);
        fadeAnim.setInterpolator(sLinearInterpolator);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideUpAnim, fadeAnim);

        return set;
    }

    private Animator getContentFlipInAnimator(View inView, int axis) {
        ObjectAnimator flipInAnim;
        int duration;

        if (axis == X) {
            // On the X axis the in view turns -180 to 0 while the out view turns 0 to 180; on Y
            // the signs are swapped. In both cases the new face arrives from the side the old one
            // leaves toward.
            flipInAnim = createRotationAnimationX(inView, -180.0f, 0.0f);
            duration = sContentFlipVerticalDuration;
        } else {
            flipInAnim = createRotationAnimationY(inView, 180.0f, 0.0f);
            duration = sContentFlipHorizontalDuration;
        }
        flipInAnim.setDuration(duration);
        flipInAnim.setInterpolator(sAccelerateDecelerateInterpolator);

        // Make the view visible half way through the flip
        ObjectAnimator fadeInAnim = createFadeInAnimation(inView);
        fadeInAnim.setDuration(ONE_FRAME_DURATION);
        // The alpha jump waits half the flip: with a 400 ms flip the view appears at 200 ms, when
        // it is edge-on and its back face has turned away.
        fadeInAnim.setStartDelay(duration / 2);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(flipInAnim, fadeInAnim);

        return set;
    }

    private Animator getContentFlipOutAnimator(View outView, int axis) {
        ObjectAnimator flipOutAnim;
        int duration;

        if (axis == X) {
            flipOutAnim = createRotationAnimationX(outView, 0.0f, 180.0f);
            duration = sContentFlipVerticalDuration;
        } else {
            flipOutAnim = createRotationAnimationY(outView, 0.0f, -180.0f);
            duration = sContentFlipHorizontalDuration;
        }
        flipOutAnim.setDuration(duration);
        flipOutAnim.setInterpolator(sAccelerateDecelerateInterpolator);

        // Hide the view half way through the flip
        ObjectAnimator fadeOutAnim = createFadeOutAnimation(outView);
        fadeOutAnim.setDuration(ONE_FRAME_DURATION);
        // Hides the out view at the midpoint of its own flip, when it is edge-on, so its back face
        // never shows; the in view's reveal comes later by the stagger delay.
        fadeOutAnim.setStartDelay(duration / 2);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(flipOutAnim, fadeOutAnim);

        return set;
    }

    private ObjectAnimator createRotationAnimationY(View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, "rotationY", start, end);
    }

    private ObjectAnimator createRotationAnimationX(View view, float start, float end) {
        return ObjectAnimator.ofFloat(view, "rotationX", start, end);
    }

    /**
     * Fades always run the full 0 to 1 or 1 to 0 range, whatever alpha the view had before.
     */
    private ObjectAnimator createFadeInAnimation(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
    }

    private ObjectAnimator createFadeOutAnimation(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
    }

    private ObjectAnimator createTranslationAnimationX(View view, float oldPos, float newPos) {
        return ObjectAnimator.ofFloat(view, "translationX", oldPos, newPos);
    }

    private ObjectAnimator createTranslationAnimationY(View view, float oldPos, float newPos) {
        return ObjectAnimator.ofFloat(view, "translationY", oldPos, newPos);
    }

    private Animator createHeightAnimator(View view, final int newHeight) {
        // The starting 0 is a placeholder: onAnimationStart replaces both values with the view's
        // measured height and the target.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, "", 0, newHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // Pins the layout height to the current measured height, so a wrap_content or
                    // match_parent view gets a concrete start before it shrinks.
                    lp.height = view.getMeasuredHeight();
                    ((ObjectAnimator) animation).setIntValues(lp.height, newHeight);
                    view.setLayoutParams(lp);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // Writes the exact target at the end, so the final height does not depend on
                    // the value of the last frame.
                    lp.height = newHeight;
                    view.setLayoutParams(lp);
                }
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    // Each frame copies the animated int into the layout params; setLayoutParams
                    // requests a new layout, so the parent moves the siblings as the view shrinks.
                    lp.height = (Integer) animator.getAnimatedValue();
                    view.setLayoutParams(lp);
                }
            }
        });

        return animator;
    }
}
