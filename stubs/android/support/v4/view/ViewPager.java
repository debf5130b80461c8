package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager: shows the current page over its whole size, keeps
 * the pages next to it made and has the adapter destroy the others. A horizontal swipe moves one
 * page. Its saved state keeps the current page.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        /** Pages scroll: position is the page at the left, positionOffset how far the next one is in. */
        void a(int position, float positionOffset);

        /** The scroll state changes: 0 idle, 1 dragging. */
        void a(int state);

        /** A page becomes current. */
        void b(int position);
    }

    private final SparseArray<Object> pages = new SparseArray<Object>();
    private final int touchSlop;
    private FragmentStatePagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private float downX;
    private float dragX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Ignores smoothScroll and drops an out-of-range item, whereas the support library animates
     * when asked and clamps the item into range.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        requestLayout();
        if (listener != null) {
            listener.a(item, 0f);
            listener.b(item);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("currentItem", currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        // With no adapter yet, setCurrentItem returns early and the saved page is lost, whereas
        // the support library keeps it for setAdapter.
        setCurrentItem(bundle.getInt("currentItem"), false);
    }

    private void populate() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = pages.keyAt(i);
            if (Math.abs(position - currentItem) > 1) {
                Object page = pages.valueAt(i);
                pages.removeAt(i);
                adapter.destroyItem(this, position, page);
            }
        }
        for (int position = currentItem - 1; position <= currentItem + 1; position++) {
            if (position >= 0 && position < adapter.getCount() && pages.get(position) == null) {
                pages.put(position, adapter.instantiateItem(this, position));
            }
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.valueAt(i))) {
                return pages.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position == -1) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Pages are moved through their own layout, which leaves the current one at left 0,
            // whereas the support library lays pages out by position and scrolls to the current
            // one.
            int left = (position - currentItem) * (width + pageMargin) + (int) dragX;
            child.layout(left, 0, left + width, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    dragX = event.getX() - downX;
                    requestLayout();
                    if (listener != null && getWidth() > 0) {
                        float offset = -dragX / getWidth();
                        int left = offset < 0 ? currentItem - 1 : currentItem;
                        listener.a(left, offset < 0 ? 1 + offset : offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = event.getX() - downX;
                boolean swiped = dragging && event.getActionMasked() == MotionEvent.ACTION_UP;
                dragging = false;
                dragX = 0;
                if (listener != null) {
                    listener.a(0);
                }
                // Distance past the touch slop alone turns the page here. The support library also
                // weighs fling velocity and how far the page has moved, and it reports a settling
                // state.
                if (swiped && Math.abs(distance) > touchSlop) {
                    setCurrentItem(distance < 0 ? currentItem + 1 : currentItem - 1, true);
                }
                requestLayout();
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.a(1);
        }
    }
}
