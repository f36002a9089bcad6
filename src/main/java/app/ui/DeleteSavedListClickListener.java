/*
 * Deletes every saved list whose name equals name exactly, then writes the lists back and closes
 * the dialog it was given. The lists are reloaded from the store first.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import java.util.ArrayList;

public record DeleteSavedListClickListener(MainActivity activity, String name,
                                           AlertDialog dialog) implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface p0, int p1) {
        final ArrayList<SavedList> savedLists = activity.store.loadSavedLists();
        // The loop runs backwards so that a removal doesn't shift indices still to be checked.
        // With matches at 1 and 3, index 3 is removed first, then index 1.
        for (int i = (savedLists.size() - 1); -1 < i; i--) {
            if (savedLists.get(i).name.equals(name)) {
                savedLists.remove(i);
            }
        }
        activity.store.saveSavedLists(savedLists);
        dialog.dismiss();
    }
}
