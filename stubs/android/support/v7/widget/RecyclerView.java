package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a framework ScrollView that shows every item of
 * its adapter, in rows of its layout manager's span count, each item inset by the decorations.
 * Item views keep their own clicks, long clicks and context menus.
 */
public class RecyclerView extends ScrollView {

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * Fixed when bound, or -1 before binding; the library's value follows adapter change
         * notices.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView owner;

        int getSpanCount() {
            return 1;
        }

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }
    }

    public abstract static class ItemDecoration {

        public abstract void getItemOffsets(Rect outRect, View view, RecyclerView parent);
    }

    public static final class Recycler {
    }

    private final Grid grid;
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final Recycler recycler = new Recycler();
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new Grid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Ignores the flag, which the library keeps as a layout hint.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * A null manager throws here, where the library accepts null.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.owner = this;
        if (isAttachedToWindow()) {
            layoutManager.onAttachedToWindow(this);
        }
        relayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        relayout();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        grid.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // The view type is always 0 here; the library asks the adapter's getItemViewType for
            // each position.
            ViewHolder holder = adapter.onCreateViewHolder(grid, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            grid.addView(holder.itemView);
        }
    }

    void relayout() {
        grid.requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, recycler);
        }
        super.onDetachedFromWindow();
    }

    /** Lays the items out in rows of equal cells, as many a row as the span count. */
    private final class Grid extends ViewGroup {

        private final Rect insets = new Rect();

        Grid(Context context) {
            super(context);
        }

        private int spanCount() {
            return layoutManager == null ? 1 : Math.max(1, layoutManager.getSpanCount());
        }

        private void insetsOf(View child) {
            insets.setEmpty();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, child, RecyclerView.this);
                insets.left += offsets.left;
                insets.top += offsets.top;
                insets.right += offsets.right;
                insets.bottom += offsets.bottom;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int span = spanCount();
            int cell = width / span;
            int height = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                insetsOf(child);
                int childWidth = Math.max(0, cell - insets.left - insets.right);
                int childHeight = child.getLayoutParams().height;
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        childHeight >= 0 ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + insets.top + insets.bottom);
                if (i % span == span - 1 || i == getChildCount() - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int span = spanCount();
            int cell = (r - l) / span;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                insetsOf(child);
                int left = (i % span) * cell + insets.left;
                child.layout(left, top + insets.top, left + child.getMeasuredWidth(),
                        top + insets.top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + insets.top + insets.bottom);
                if (i % span == span - 1) {
                    top += rowHeight;
                    rowHeight = 0;
                }
            }
        }
    }
}
