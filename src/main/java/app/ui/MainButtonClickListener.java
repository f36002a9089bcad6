/*
 * Dispatches clicks on the activity's bar buttons by kind. Kinds 0 and 3 each append a new item
 * with quantity 1, save it, set it as pendingFocusItem, and rebuild the list and totals. Kinds 1
 * and 2 call endReorder with true or false; MenuItemClickListener wires these kinds to the
 * Save and Cancel buttons of reorder mode. Any other kind opens the menu anchored on
 * menuButton.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainButtonClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                ListItem shoppingItem = new ListItem();
                // The position comes straight from maxItemOrder, and ItemComparator orders
                // non-dirty items by this value.
                shoppingItem.position = mainActivity.maxItemOrder();
                shoppingItem.quantity = 1.0d;
                mainActivity.items.add(shoppingItem);
                mainActivity.saveItems();
                mainActivity.pendingFocusItem = shoppingItem;
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
            case 1:
                mainActivity.endReorder(true);
                return;
            case 2:
                mainActivity.endReorder(false);
                return;
            case 3:
                ListItem shoppingItem2 = new ListItem();
                shoppingItem2.position = mainActivity.maxItemOrder();
                shoppingItem2.quantity = 1.0d;
                mainActivity.items.add(shoppingItem2);
                mainActivity.saveItems();
                mainActivity.pendingFocusItem = shoppingItem2;
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
            default:
                Button button = mainActivity.menuButton;
                if (button != null) {
                    mainActivity.showMenu(button);
                } else {
                    // If menuButton was never assigned, the Kotlin helper throws
                    // UninitializedPropertyAccessException, so the following throw is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                    throw null;
                }
        }
    }
}
