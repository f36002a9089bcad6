/*
 * When run later during a reorder, puts a dragged item's row back into container in place of its
 * placeholder. list is the reorderItems instance captured when the runnable was created. If
 * reordering has ended or reorderItems now refers to a different list, the run does nothing.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import java.util.ArrayList;

public final class ReorderRunnable implements Runnable {
    public final MainActivity activity;
    public final ItemHolder holder;
    public final LinearLayout container;
    public final ArrayList list;

    public ReorderRunnable(MainActivity mainActivity, ArrayList arrayList, ItemHolder itemHolder, LinearLayout linearLayout) {
        this.activity = mainActivity;
        this.list = arrayList;
        this.holder = itemHolder;
        this.container = linearLayout;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        if (mainActivity.reordering) {
            ArrayList arrayList = mainActivity.reorderItems;
            ArrayList arrayList2 = list;
            // Put the row back only if the same reorder session is still running and the placeholder is still shown
            if (arrayList == arrayList2 && this.holder.getPlaceholder().getParent() == container && this.holder.container.getParent() == null) {
                ItemHolder itemHolder = this.holder;
                View view = itemHolder.container;
                int indexOf = arrayList2 != null ? arrayList2.indexOf(itemHolder.item) : -1;
                if (indexOf >= 0) {
                    container.removeView(itemHolder.getPlaceholder());
                    // The row goes to child index indexOf + 1; for example, the item at index 2 in
                    // list is inserted as child 3. Nothing happens if the item is no longer in
                    // list.
                    container.addView(view, indexOf + 1);
                }
            }
        }
    }
}
