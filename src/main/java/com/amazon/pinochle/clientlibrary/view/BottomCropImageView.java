package com.amazon.pinochle.clientlibrary.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the drawable scaled to fill the padded width and anchored at the top, so any extra height
 * is cut off at the bottom. Each constructor switches to MATRIX scale type because the other scale
 * types would ignore the matrix set here.
 */
public class BottomCropImageView extends ImageView {

    /*
     * Constructors
     */
    public BottomCropImageView(Context context) {
        super(context);
        // don't use normal scaling...
        setScaleType(ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // don't use normal scaling...
        setScaleType(ScaleType.MATRIX);
    }

    public BottomCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // don't use normal scaling...
        setScaleType(ScaleType.MATRIX);
    }

    /*
     * Override ImageView methods to re-calculate scaling when drawable changes (or size of image view changes).
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // once we know the drawable, and before it is rendered, we setup the matrix scaling
        setupScaleMatrix();
    }

    @Override
    public void setImageResource(int resid) {
        super.setImageResource(resid);
        // once we know the drawable, and before it is rendered, we setup the matrix scaling
        setupScaleMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // once we know the drawable, and before it is rendered, we setup the matrix scaling
        setupScaleMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The view size is only known once the frame is set, so the scale is recomputed here, and
        // only when the frame actually changed.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            // when frame is set, we can re-setup the scaling
            setupScaleMatrix();
        }
        return changed;
    }

    /*
     * Helper method that updates matrix such that the view uses "fill-width" scaling anchored at the top,
     * so any overflow is cropped at the bottom of the image view.
     */
    private void setupScaleMatrix() {
        Matrix matrix = getImageMatrix();
        if (matrix == null) {
            matrix = new Matrix();
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {

            // determine metrics...
            float intrinsicWidth = drawable.getIntrinsicWidth();
            // Before the first layout the width is 0, which gives a scale of 0 until setFrame runs
            // again.
            float drawWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // For example, a view 400 px wide with 20 px padding on each side and a 180 px wide
            // drawable gives 360 / 180 = 2.0. The same factor is used on both axes, so the aspect
            // ratio is kept.
            float widthScale = drawWidth / intrinsicWidth;

            // update the matrix...
            matrix.setScale(widthScale, widthScale);
            // Setting the matrix again is what makes the view draw with the new scale.
            setImageMatrix(matrix);
        }
    }
}
