/*
 * Handles clicks on a list row's controls for one ListItem, with kind choosing the action.
 * Kind 0 toggles weighing mode, kind 1 deletes the item, and any other kind clears its dirty flag
 * and sets it as pendingFocusItem. Each branch calls saveItems, then rebuildList, then
 * updateTotals, so the stored data, the rows and the totals all reflect the change.
 */
package app.ui;

import android.view.View;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class ListItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ListItem item;
    public final MainActivity activity;

    public ListItemClickListener(ListItem shoppingItem, MainActivity mainActivity, int i) {
        this.kind = i;
        this.item = shoppingItem;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        ListItem shoppingItem = item;
        switch (kind) {
            case 0:
                boolean z = shoppingItem.byWeight;
                shoppingItem.byWeight = !z;
                // z holds the old flag. Switching into by-weight mode zeroes the quantity.
                // Switching out restores a quantity of 1 only when it was 0; for example, turning
                // weighing off with quantity 0.0 gives 1.0, while 2.5 stays 2.5.
                if (!z) {
                    shoppingItem.quantity = 0.0d;
                } else if (shoppingItem.quantity == 0.0d) {
                    shoppingItem.quantity = 1.0d;
                }
                mainActivity.saveItems();
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
            case 1:
                mainActivity.items.remove(shoppingItem);
                mainActivity.saveItems();
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
            default:
                shoppingItem.dirty = false;
                mainActivity.saveItems();
                mainActivity.pendingFocusItem = shoppingItem;
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
        }
    }

    /**
     * Shortcut constructor fixed to kind 1, the delete action.
     */
    public ListItemClickListener(MainActivity mainActivity, ListItem shoppingItem) {
        this.kind = 1;
        this.item = shoppingItem;
        this.activity = mainActivity;
    }
}
