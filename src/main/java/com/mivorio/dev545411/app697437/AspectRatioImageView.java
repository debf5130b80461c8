/*
 * Image view that sizes itself from its drawable's intrinsic proportions during measurement,
 * optionally limiting the space it may use to a ratio of an ancestor view's size. The constructor
 * reads the XML attributes once into final fields. onMeasure first shrinks the available width and
 * height to the referenced ancestor's limits. Then, depending on which dimensions are adjustable,
 * it replaces one or both measure specs with EXACTLY specs derived from the drawable's proportions
 * before delegating to ImageView. Without a drawable, or with non-positive intrinsic sizes, it
 * measures like a plain ImageView.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index 0 to 3, so these indexes must match the order of the
        // AspectRatioImageView styleable array.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // Bit 1 enables width adjustment and bit 2 height adjustment; 3 enables both, and the
        // default 0 enables neither.
        int flags = a.getInt(0, 0);
        adjustWidth = (flags & 1) == 1;
        adjustHeight = (flags & 2) == 2;
        // -1 means no reference view, which turns off the ancestor cap in onMeasure.
        referenceViewId = a.getResourceId(1, -1);
        widthRatio = a.getFloat(2, 1.0F);
        heightRatio = a.getFloat(3, 1.0F);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        // Sizes are worked out inside the padding, and the padding is added back when the EXACTLY
        // specs are built.
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - hPadding;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - vPadding;
        // Limit the available size by the referenced ancestor's size scaled by the ratios
        if(referenceViewId != -1 && (widthRatio != 1.0D || heightRatio != 1.0D))
        {
            // The walk ends at the window's root, whose parent is not a View.
            for(ViewParent ancestor = getParent(); ancestor instanceof View; ancestor = ancestor.getParent())
            {
                View parent = (View)ancestor;
                if(parent.getId() == referenceViewId)
                {
                    ViewGroup.LayoutParams refLayoutParams = parent.getLayoutParams();
                    if(refLayoutParams != null)
                    {
                        double maxWidth;
                        // A fixed layout width is preferred over the measured width, so the cap
                        // works even before the ancestor is measured; for example, width 400 with
                        // ratio 0.5 and padding 20 gives a cap of 180.
                        if(refLayoutParams.width > 0)
                            maxWidth = refLayoutParams.width * widthRatio - hPadding;
                        else
                            maxWidth = parent.getMeasuredWidth() * widthRatio - hPadding;
                        double maxHeight;
                        if(refLayoutParams.height > 0)
                            maxHeight = refLayoutParams.height * heightRatio - vPadding;
                        else
                            maxHeight = parent.getMeasuredHeight() * heightRatio - vPadding;
                        // A non-positive cap is ignored, and a cap can only lower the available
                        // size, never raise it.
                        if(maxHeight > 0.0D && availableHeight > maxHeight)
                            availableHeight = maxHeight;
                        if(maxWidth > 0.0D && availableWidth > maxWidth)
                            availableWidth = maxWidth;
                    }
                    // Only the nearest ancestor with the matching id is used.
                    break;
                }
            }
        }
        Drawable d = getDrawable();
        if(d != null)
            if(adjustWidth && adjustHeight)
            {
                double iw = d.getIntrinsicWidth();
                double ih = d.getIntrinsicHeight();
                if(iw > 0.0D && ih > 0.0D)
                {
                    // The smaller scale keeps the drawable inside both bounds; for example, a
                    // 200x100 drawable in 300x300 gives r = min(1.5, 3) = 1.5, so the view
                    // measures 300x150 plus padding.
                    double r = Math.min(Math.abs(availableWidth / iw), Math.abs(availableHeight / ih));
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int)(r * iw + 0.5D) + hPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(r * ih + 0.5D) + vPadding, MeasureSpec.EXACTLY));
                } else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else
            if(adjustWidth)
            {
                double iw = d.getIntrinsicWidth();
                if(iw > 0.0D)
                {
                    // The width spec is passed on unchanged, so an ancestor cap on width affects
                    // only the derived height; for example, 300 available with a 200x100 drawable
                    // gives a height of 150 plus vertical padding.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(availableWidth * d.getIntrinsicHeight() / iw + 0.5D) + vPadding, MeasureSpec.EXACTLY));
                } else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else
            if(adjustHeight)
            {
                double ih = d.getIntrinsicHeight();
                if(ih > 0.0D)
                {
                    // Mirror of the width case: the height spec stays as given and the width
                    // follows the drawable's ratio.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int)(d.getIntrinsicWidth() * availableHeight / ih + 0.5D) + hPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final boolean adjustWidth;
    private final boolean adjustHeight;
    private final int referenceViewId;
    private final double widthRatio;
    private final double heightRatio;
}
