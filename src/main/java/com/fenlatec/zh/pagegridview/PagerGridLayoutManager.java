/*
 * Places items in a grid of equal cells, page after page, and scrolls through the pages by one
 * offset along the paging direction. onLayoutChildren and each scroll end in fill, which rebuilds
 * the attached children for the current offset, so offset is the only layout state kept between
 * calls. PagerGridSnapHelper and computeScrollVectorForPosition read the page getters to turn a
 * page number into a pixel offset.
 */
package com.fenlatec.zh.pagegridview;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out in pages of rows x columns, row by row inside a page; the pages follow each other
 * horizontally (orientation 1) or vertically (0) and the list scrolls through them.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    private static final int HORIZONTAL = 1;
    private final int rows;
    private final int columns;
    private final int orientation;
    /** Distance scrolled along the paging direction. */
    private int offset;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    int getPageSize() {
        return rows * columns;
    }

    int getPageLength() {
        // Page length is the padded content size along the paging axis, so page p starts at offset
        // p * length.
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int getOffset() {
        return offset;
    }

    private int getMaxOffset() {
        // Ceiling division: 10 items at 8 per page give 2 pages and a max offset of one page
        // length; 0 items give a negative product that clamps to 0.
        int pages = (getItemCount() + getPageSize() - 1) / getPageSize();
        return Math.max(0, (pages - 1) * getPageLength());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the offset after items were removed or the view shrank, so the view never rests
        // past the last page's start.
        offset = Math.min(offset, getMaxOffset());
        fill(recycler);
    }

    /** Lays out the items that show at the current offset and recycles the others. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division leaves any remainder pixels empty at the right or bottom.
        int itemWidth = width / columns;
        int itemHeight = height / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / getPageSize();
            int index = i % getPageSize();
            // Example with 4 columns and width 1080: item 10 is page 1, index 2, so left is 540,
            // and paging horizontally it becomes 540 + 1080 - offset.
            int left = getPaddingLeft() + index % columns * itemWidth;
            int top = getPaddingTop() + index / columns * itemHeight;
            if (orientation == HORIZONTAL) {
                left += page * width - offset;
            } else {
                top += page * height - offset;
            }
            // Skips cells wholly outside the view, so only the items of the visible pages are
            // bound.
            if (left + itemWidth <= 0 || left >= getWidth() || top + itemHeight <= 0 || top >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        // Iterates over a copy because recycling a scrapped view removes it from the scrap list;
        // views that went off screen return to the pool here.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int distance, RecyclerView.Recycler recycler) {
        // Returns only the distance actually moved, so RecyclerView stops at the ends: offset 900,
        // max 1000 and distance 300 give 100.
        int target = Math.max(0, Math.min(offset + distance, getMaxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Sign of the gap from the offset to the target's page start: target 9 at 8 per page,
        // length 1000 and offset 0 give 1; at the page start it gives 0.
        int direction = Integer.signum(targetPosition / getPageSize() * getPageLength() - offset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
