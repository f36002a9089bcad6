/*
 * Handles choices from the saved-lists and clear/delete dialogs, with kind choosing the action.
 * Kind 0 maps the chosen row to a handleSavedListChoice code. Kind 1 resets every item's values,
 * and any other kind removes all items. Both reset paths then save, rebuild and update totals, in
 * that order.
 */
package app.ui;

import android.content.DialogInterface;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public DialogChoiceListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = activity;
        switch (kind) {
            case 0:
                // Row 0 maps to 1 and row 1 maps to 2. Any other index, row 2 included, maps to 3.
                if (i == 0) {
                    mainActivity.handleSavedListChoice(1);
                    return;
                } else if (i != 1) {
                    mainActivity.handleSavedListChoice(3);
                    return;
                } else {
                    mainActivity.handleSavedListChoice(2);
                    return;
                }
            case 1:
                Iterator it = mainActivity.items.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                while (it.hasNext()) {
                    Object next = it.next();
                    Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                    ListItem shoppingItem = (ListItem) next;
                    // Each item keeps its name and position but returns to price 0, quantity 1 and
                    // a cleared dirty flag.
                    shoppingItem.price = 0.0d;
                    shoppingItem.quantity = 1.0d;
                    shoppingItem.dirty = false;
                }
                mainActivity.saveItems();
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
            default:
                mainActivity.items.clear();
                mainActivity.saveItems();
                mainActivity.rebuildList();
                mainActivity.updateTotals();
                return;
        }
    }
}
