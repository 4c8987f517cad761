/*
 * Snaps PagerGridLayoutManager scrolling to page starts, using the manager's offset, page size and
 * page length. On a fling SnapHelper asks findTargetSnapPosition for a page, and when scrolling
 * settles it asks findSnapView; calculateDistanceToFinalSnap then turns the chosen item into the
 * distance left to its page start.
 */
package com.fenlatec.zh.pagegridview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a list laid out by PagerGridLayoutManager stop on whole pages: a fling turns to the next or
 * previous page, a drag settles on the nearest one.
 */
public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        // Start of the item's page minus the current offset; a negative value scrolls back.
        int distance = manager.getPosition(targetView) / manager.getPageSize() * manager.getPageLength() - manager.getOffset();
        return manager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /** An item of the page nearest to the scrolled position. */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getPageLength() <= 0) {
            return null;
        }
        // Rounds to the nearest page: offset 1600 with length 1000 gives page 2, offset 1400 gives
        // page 1.
        int page = (manager.getOffset() + manager.getPageLength() / 2) / manager.getPageLength();
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (manager.getPosition(child) / manager.getPageSize() == page) {
                return child;
            }
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        if (manager.getPageLength() <= 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        // Offset 1300 and length 1000: a positive velocity gives page 2, any other gives page 1,
        // the start of the current page.
        int page = manager.getOffset() / manager.getPageLength() + (velocity > 0 ? 1 : 0);
        int lastPage = (manager.getItemCount() - 1) / manager.getPageSize();
        // Clamps to the last page and returns its first position: 10 items at 8 per page give
        // position 8.
        return Math.min(page, lastPage) * manager.getPageSize();
    }
}
