/*
 * Forwards drag events to the activity's handleReorderDrag for layout, with kind choosing the
 * target and offset. Kind 0 passes the view that received the event along with its getTop() value.
 * Any other kind passes layout as both container and target, with an offset of 0.
 */
package app.ui;

import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutDragListener implements View.OnDragListener {
    public final int kind;
    public final MainActivity activity;
    public final LinearLayout layout;

    public LayoutDragListener(MainActivity mainActivity, LinearLayout linearLayout, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.layout = linearLayout;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        LinearLayout linearLayout = layout;
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNull(view);
                Intrinsics.checkNotNull(dragEvent);
                // getTop() is the child's top edge in its parent's coordinates, in pixels.
                return mainActivity.handleReorderDrag(linearLayout, view, dragEvent, view.getTop());
            default:
                Intrinsics.checkNotNull(dragEvent);
                return mainActivity.handleReorderDrag(linearLayout, linearLayout, dragEvent, 0);
        }
    }
}
