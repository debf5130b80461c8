/*
 * Adds the same inset on all four sides of each RecyclerView item.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** An even space of 1 dp on each side of every grid cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridSpacingDecoration(Context context) {
        // One dp is converted to pixels once and then truncated, so a density of 2.75 gives 2 px.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Each cell adds its own inset, so two neighbouring cells are 2 * space apart, while the
        // grid's outer edge gets one space.
        outRect.set(space, space, space, space);
    }
}
