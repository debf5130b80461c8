/*
 * Grid layout manager that, once attached, changes its column count so each column's width stays
 * close to the screen width divided by the requested count. The count passed to setSpanCount is
 * kept as a base in spanCount, while the adjusted count goes straight to GridLayoutManager. If the
 * RecyclerView has no width yet, a one-shot global layout listener repeats the calculation after
 * layout. The view is held only weakly and cleared on detach.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    /**
     * Removes itself on its first callback, so each registration recalculates only once; before
     * Jelly Bean the older removal method is used.
     */
    protected final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout()
        {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The chosen count is applied without becoming the base, as in onAttachedToWindow.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }

        private RecyclerView recyclerView;


        public ColumnLayoutListener(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }
    }


    public ColumnGridLayoutManager(Context context, int columnCount)
    {
        super(context, columnCount);
    }

    // Picks the span count (baseCount .. baseCount + 8) whose column width is closest to the target width
    protected final int computeSpanCount(int baseCount)
    {
        int result = baseCount;
        RecyclerView rv = recyclerView.get();
        if(rv == null)
            return result;
        // Zero width means layout has not happened yet, so the base is returned now and a listener
        // applies the real count after layout.
        if(rv.getWidth() == 0)
        {
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnLayoutListener(rv));
            return result;
        }
        Context context = rv.getContext();
        if(!DisplayUtils.useAdaptiveColumns(context))
        {
            return result;
        }
        int rvWidth = rv.getWidth();
        // Target column width is what the base count would give across the full screen, for
        // example 1080 / 3 = 360.
        int targetWidth = DisplayUtils.getScreenWidth(context) / result;
        int bestSpans = result;
        int bestDelta = Integer.MAX_VALUE;
        int lastDelta = Integer.MAX_VALUE;
        // Stops once a distance is larger than the one before it, and ties keep the smaller count;
        // with target 360 and rvWidth 1800, the deltas 240, 90, 0, 60 pick 5 and stop.
        for(int i = 0; i < 9; i++)
        {
            int delta = Math.abs(rvWidth / (result + i) - targetWidth);
            if(delta < bestDelta)
            {
                bestDelta = delta;
                bestSpans = result + i;
            } else
            if(delta > lastDelta)
                break;
            lastDelta = delta;
        }
        return bestSpans;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView)
    {
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = new WeakReference<>(recyclerView);
        // Only the span count set from outside is the base; the chosen one is applied alone, so a
        // second attach starts from the same base.
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(recyclerView, recycler);
        // With the reference cleared, computeSpanCount returns the base unchanged.
        this.recyclerView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        // Stored as the base from which later attaches recompute.
        this.spanCount = spanCount;
    }

    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);
    protected int spanCount;

}
