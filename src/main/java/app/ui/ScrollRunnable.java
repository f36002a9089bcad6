/*
 * Auto-scroll step used while dragging near an edge. Each run scrolls the activity's scroll view
 * by 12 dp in the direction held in dragScrollDirection, then reposts itself after 16 ms. The loop
 * ends when the direction returns to 0 or when the view stops moving because it has reached its
 * top or bottom.
 */
package app.ui;

import android.view.View;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollRunnable implements Runnable {
    public final MainActivity activity;

    public ScrollRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity activity = this.activity;
        View scrollView = activity.scrollView;
        // Keep scrolling while dragging near an edge until the view stops moving
        if (scrollView != null && activity.dragScrollDirection != 0) {
            if (scrollView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            int scrollY = scrollView.getScrollY();
            View scrolled = activity.scrollView;
            if (scrolled == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            int direction = activity.dragScrollDirection;
            scrolled.scrollBy(0, activity.dp(12) * direction);
            View moved = activity.scrollView;
            if (moved == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            // Comparing the position before and after scrollBy detects the edge: if nothing moved,
            // the runnable is not reposted, so it stops at the limit.
            if (moved.getScrollY() != scrollY) {
                View next = activity.scrollView;
                if (next == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
                next.postDelayed(this, 16L);
            }
            return;
        }
    }
}
