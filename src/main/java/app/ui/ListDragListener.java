/*
 * Sent drag events from placeholders and similar views, and routes them to the activity's
 * handleReorderDrag. It uses the activity's list layout as the container and the receiving view's
 * top edge as the offset.
 */
package app.ui;

import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ListDragListener implements View.OnDragListener {
    public final MainActivity activity;

    public ListDragListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        LinearLayout linearLayout = activity.list;
        if (linearLayout != null) {
            MainActivity mainActivity = activity;
            Intrinsics.checkNotNull(view);
            Intrinsics.checkNotNull(dragEvent);
            return mainActivity.handleReorderDrag(linearLayout, view, dragEvent, view.getTop());
        }
        // If list was never assigned, the Kotlin helper throws
        // UninitializedPropertyAccessException, so the following throw is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("list");
        throw null;
    }
}
