package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager: as many items a row as its span count. */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    private int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        setSpanCount(spanCount);
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    /** A new span count re-lays the attached RecyclerView. */
    public void setSpanCount(int spanCount) {
        // Accepts counts below one, which the library rejects by throwing.
        this.spanCount = spanCount;
        if (owner != null) {
            owner.relayout();
        }
    }
}
