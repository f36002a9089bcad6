/*
 * Handles the keyboard's done action in one item editor field. entry supplies the field, its item
 * and a position code, and index is the entry's place in list. Other actions return false, and a
 * handled done action returns true.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import java.util.ArrayList;

public final class NextItemEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final ItemEditHolder entry;
    public final int index;
    public final ArrayList list;

    public NextItemEditorActionListener(MainActivity mainActivity, ItemEditHolder itemEditHolder, int i, ArrayList arrayList) {
        this.activity = mainActivity;
        this.entry = itemEditHolder;
        this.index = i;
        this.list = arrayList;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        if (!MainActivity.isDoneAction(i, keyEvent)) {
            return false;
        }
        ItemEditHolder itemEditHolder = entry;
        ListItem shoppingItem = itemEditHolder.item();
        int i3 = itemEditHolder.position();
        // Position code 1 is normalized first. On the last active item, unless its weight follows,
        // a new item is inserted after it, set as pendingFocusItem, and the list is rebuilt;
        // otherwise focus moves to the next editor.
        if (i3 == 1) {
            mainActivity.normalizeAmount(itemEditHolder.field());
            if (!shoppingItem.byWeight && mainActivity.isLastActiveItem(shoppingItem)) {
                mainActivity.pendingFocusItem = mainActivity.insertItemAfter(shoppingItem);
                mainActivity.rebuildList();
                mainActivity.updateTotals();
            } else {
                ArrayList list2 = list;
                // The bound check skips the move on the final editor; for example, index 4 in a
                // list of size 5 does nothing.
                if (index < list2.size() - 1) {
                    mainActivity.focusAndSelect(((ItemEditHolder) list2.get(index + 1)).field());
                }
            }
        } else if (i3 != 2 || !mainActivity.isLastActiveItem(shoppingItem)) {
            ArrayList list3 = list;
            if (index < list3.size() - 1) {
                mainActivity.focusAndSelect(((ItemEditHolder) list3.get(index + 1)).field());
            }
        } else {
            mainActivity.pendingFocusItem = mainActivity.insertItemAfter(shoppingItem);
            mainActivity.rebuildList();
            mainActivity.updateTotals();
        }
        return true;
    }
}
