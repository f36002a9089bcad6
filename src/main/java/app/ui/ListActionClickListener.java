/*
 * Handles a button click in one of two modes, chosen by the mode field, and casts data differently
 * in each. In mode 0, data is the text field of a paste dialog. Its lines become item names, and
 * the activity's item list is rebuilt in that order, reusing existing items that have the same
 * name. In any other mode, data is a SavedList and a confirmation dialog opens. That dialog's
 * delete button hands off to DeleteSavedListClickListener with this dialog, so the outer dialog is
 * closed there rather than here.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.R;

import java.util.ArrayList;

public record ListActionClickListener(MainActivity activity, Object data, AlertDialog dialog,
                                      int mode) implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0:
                // Rebuild the list from the pasted lines, reusing existing items with the same name
                final EditText input = (EditText) data;
                final String text = input.getText().toString();
                // The copy below is taken after sortItems, so matching walks the existing items in
                // whatever order that call leaves them.
                activity.sortItems();
                final ArrayList<ListItem> existing = new ArrayList<>(activity.items);
                final ArrayList<ListItem> result = new ArrayList<>();
                // used marks existing items already claimed. Two pasted lines with the same name
                // take two different existing items, and a third takes a fresh item if only two
                // exist.
                final boolean[] used = new boolean[existing.size()];
                final ArrayList<String> names = new ArrayList<>();
                // Carriage returns become line breaks, so CRLF text yields empty lines in between,
                // and the empty check below drops them.
                for (final String line : text.replace('\r', '\n')
                        .split("\n")) {
                    // Strip bullets, numbering and checkboxes, then collapse whitespace
                    final String itemName = line
                            .trim()
                            .replaceFirst("^[\\u2022\\u2023\\u25E6\\u2043\\u2219*+-]\\s+", "")
                            .replaceFirst("^\\d+[.)]\\s+", "")
                            .replaceFirst("^\\[[ xX]\\]\\s+", "")
                            .trim()
                            .replaceAll("\\s+", " ");
                    // Example: "  2.  Whole   milk " trims to "2.  Whole   milk", loses "2.  " and
                    // collapses to "Whole milk". A blank line ends up empty and is skipped.
                    if (itemName.isEmpty()) {
                        continue;
                    }
                    names.add(itemName);
                }
                for (final String itemName : names) {
                    ListItem match = null;
                    for (int i = 0; i < existing.size(); i++) {
                        final ListItem item = existing.get(i);
                        // Names must match exactly, case included.
                        if (!used[i] && item.name.equals(itemName)) {
                            match = item;
                            used[i] = true;
                            break;
                        }
                    }
                    // An unmatched name becomes a new item with quantity 1.
                    if (match == null) {
                        match = new ListItem();
                        match.quantity = 1;
                    }
                    match.name = itemName;
                    // Positions are renumbered in steps of 10 in pasted order: 10, 20, 30.
                    // Existing items that the text doesn't name are left out of the list.
                    match.position = (result.size() + 1) * 10;
                    result.add(match);
                }
                // The list is replaced in place, then saved, redrawn and its totals recomputed.
                // The paste dialog closes only after all of that.
                activity.items.clear();
                activity.items.addAll(result);
                activity.saveItems();
                activity.rebuildList();
                activity.updateTotals();
                dialog.dismiss();
                break;
            default:
                // Ask before deleting the saved list
                final SavedList savedList = (SavedList) data;
                activity.showBuilderDialog(new AlertDialog.Builder(activity)
                        .setTitle(R.string.delete_saved_list_title)
                        .setMessage(activity.getString(R.string.delete_saved_list_message,
                                savedList.name))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete,
                                new DeleteSavedListClickListener(activity, savedList.name, dialog)));
                break;
        }
    }
}
