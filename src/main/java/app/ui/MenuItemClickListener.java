/*
 * Handles choices from the activity's popup menu, matching each menu item id against string
 * resource ids. Settings opens SettingsActivity, and edit list shows a dialog with all item names
 * as editable text. Reorder switches the activity into reorder mode and rewires its two bar
 * buttons. Saved lists and clear/delete open dialogs whose answers go to DialogChoiceListener.
 * Unknown ids return false so the menu can pass them on.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.R;
import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MenuItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MainActivity mainActivity = activity;
        // Menu item ids are the string resource ids of their titles
        if (itemId == R.string.settings) {
            mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
        } else if (itemId == R.string.edit_list) {
            // The text lists one name per line in the order sortItems leaves; for example, Milk
            // then Eggs become Milk, a newline, then Eggs.
            EditText newNoteEditText = mainActivity.newNoteEditText();
            mainActivity.sortItems();
            StringBuilder sb = new StringBuilder();
            Iterator it = mainActivity.items.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
            while (it.hasNext()) {
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                ListItem shoppingItem = (ListItem) next;
                // A newline is added only between names, so there is no trailing newline and an
                // empty list gives empty text.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(shoppingItem.name);
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            newNoteEditText.setText(sb2);
            newNoteEditText.setSelection(newNoteEditText.getText().length());
            LinearLayout newColumnLayout = mainActivity.newColumnLayout();
            // The padding is 18 dp at the sides and 8 dp at the top. The field fills the width and
            // wraps its height (-1 is MATCH_PARENT, -2 is WRAP_CONTENT).
            newColumnLayout.setPadding(mainActivity.dp(18), mainActivity.dp(8), mainActivity.dp(18), 0);
            newColumnLayout.addView(newNoteEditText, new LinearLayout.LayoutParams(-1, -2));
            // Save gets a null listener here because AlertDialog buttons exist only after the
            // dialog is shown; DialogShowListener then installs the real click handler.
            AlertDialog create = new AlertDialog.Builder(mainActivity).setTitle(R.string.edit_list_title).setView(newColumnLayout).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.save, null).create();
            Intrinsics.checkNotNullExpressionValue(create, "create(...)");
            create.setOnShowListener(new DialogShowListener(create, mainActivity, newNoteEditText));
            mainActivity.showStyledDialog(create);
        } else if (itemId == R.string.reorder_items) {
            mainActivity.sortItems();
            // reorderItems is a new copy of the sorted items, and ReorderRunnable compares against
            // this exact instance to tell whether its session is still current.
            mainActivity.reorderItems = new ArrayList(mainActivity.items);
            mainActivity.reordering = true;
            // In reorder mode, addButton becomes Save (MainButtonClickListener kind 1) and
            // menuButton becomes a smaller Cancel (kind 2). The list is rebuilt only after both
            // buttons are rewired.
            TextView textView = mainActivity.addButton;
            if (textView != null) {
                textView.setText(R.string.save);
                View view = mainActivity.addButton;
                if (view != null) {
                    view.setOnClickListener(new MainButtonClickListener(mainActivity, 1));
                    TextView textView2 = mainActivity.menuButton;
                    if (textView2 != null) {
                        textView2.setText(R.string.cancel);
                        TextView textView3 = mainActivity.menuButton;
                        if (textView3 != null) {
                            textView3.setTextSize(12.0f);
                            View view2 = mainActivity.menuButton;
                            if (view2 != null) {
                                view2.setOnClickListener(new MainButtonClickListener(mainActivity, 2));
                                mainActivity.rebuildList();
                            } else {
                                // Each else branch throws the Kotlin uninitialized-property
                                // exception, naming the button that was never assigned.
                                Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("addButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("addButton");
                throw null;
            }
        } else if (itemId == R.string.saved_lists) {
            String[] strArr = {mainActivity.getString(R.string.save_current_list), mainActivity.getString(R.string.load_saved_list), mainActivity.getString(R.string.edit_saved_list)};
            mainActivity.getClass();
            // List rows 0, 1 and 2 are save, load and edit. DialogChoiceListener kind 0 maps them
            // to handleSavedListChoice codes 1, 2 and 3.
            AlertDialog.Builder negativeButton = new AlertDialog.Builder(mainActivity).setTitle(R.string.saved_lists).setItems((CharSequence[]) strArr, new DialogChoiceListener(mainActivity, 0)).setNegativeButton(R.string.cancel, null);
            Intrinsics.checkNotNullExpressionValue(negativeButton, "setNegativeButton(...)");
            mainActivity.showBuilderDialog(negativeButton);
        } else if (itemId != R.string.clear_delete_list) {
            return false;
        } else {
            mainActivity.getClass();
            // Clear values (neutral) resets prices and quantities through DialogChoiceListener
            // kind 1, Delete all (positive) empties the list through kind 2, and Cancel only
            // closes the dialog.
            AlertDialog.Builder positiveButton = new AlertDialog.Builder(mainActivity).setTitle(R.string.clear_delete_list).setMessage(R.string.clear_delete_message).setNegativeButton(R.string.cancel, null).setNeutralButton(R.string.clear_values, new DialogChoiceListener(mainActivity, 1)).setPositiveButton(R.string.delete_all, new DialogChoiceListener(mainActivity, 2));
            Intrinsics.checkNotNullExpressionValue(positiveButton, "setPositiveButton(...)");
            mainActivity.showBuilderDialog(positiveButton);
        }
        return true;
    }
}
