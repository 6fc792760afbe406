/*
 * Frame layout that, once given a positive target aspect ratio, rewrites its measure specs so its
 * content area matches that ratio within 1 percent. setAspectRatio stores the ratio and requests a
 * new layout pass only when the value changes. onMeasure then compares the ratio to the offered
 * space minus padding and, when they differ, fixes both dimensions as EXACTLY specs before
 * FrameLayout measures the children.
 */
package us.pelvarex.android.drone.lets.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class AspectFrameLayout extends FrameLayout {
    private static final String TAG = "AFL";

    /**
     * Negative until set; zero is accepted by setAspectRatio but, like the default, leaves
     * measuring untouched because onMeasure requires a value above zero.
     */
    private double mTargetAspect = -1.0;
    private boolean scaleUpInPortrait = true;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double aspectRatio) {
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }

        if (mTargetAspect == aspectRatio) {
            return;
        }

        mTargetAspect = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetAspect > 0) {
            int initialWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            final int horizontalPadding = getPaddingLeft() + getPaddingRight();
            final int verticalPadding = getPaddingTop() + getPaddingBottom();
            initialWidth -= horizontalPadding;
            initialHeight -= verticalPadding;

            final double viewAspectRatio = (double) initialWidth / initialHeight;
            // Positive when the target is wider than the offered space. E.g. target 16/9 in
            // 1080x1920 with no padding gives 1.778 / 0.5625 - 1 ≈ 2.16. With scaleUpInPortrait
            // true the width becomes (int)(1920 × 1.778) = 3413 and the height stays 1920;
            // otherwise the height becomes (int)(1080 / 1.778) = 607.
            final double aspectDifference = mTargetAspect / viewAspectRatio - 1;

            if (Math.abs(aspectDifference) < 0.01) {
                // We're within the allowable tolerance.
            } else {
                if (aspectDifference > 0) {
                    if (!scaleUpInPortrait) {
                        initialHeight = (int) (initialWidth / mTargetAspect);
                    } else {
                        initialWidth = (int) (initialHeight * mTargetAspect);
                    }
                } else {
                    // Target narrower than the space: the height is kept and the width shrinks,
                    // e.g. ratio 1.0 in 1920x1080 gives 1080x1080.
                    initialWidth = (int) (initialHeight * mTargetAspect);
                }
                // Padding is added back because the specs cover the whole view, while the ratio
                // was computed for the content area only.
                initialWidth += horizontalPadding;
                initialHeight += verticalPadding;
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(initialWidth, View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(initialHeight, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
