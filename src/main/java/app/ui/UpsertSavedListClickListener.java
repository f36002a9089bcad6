/*
 * Saves the current named items under name, reloading the stored lists first. The first entry for
 * which StringsKt.equals, ignoring case, returns true against name is replaced in place and keeps its position. If no entry
 * matches, the new list is appended. Either way, the full set is written back.
 */
package app.ui;

import android.content.DialogInterface;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public record UpsertSavedListClickListener(MainActivity activity, String name, boolean checked) implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface p0, int p1) {
        final ArrayList<SavedList> savedLists = activity.store.loadSavedLists();
        int index = -1;
        for (int i = 0; i < savedLists.size(); i++) {
            if (StringsKt.equals(savedLists.get(i).name, name, true)) {
                index = i;
                break;
            }
        }

        final SavedList savedList = new SavedList(name, activity.
                itemsWithNames(), checked);
        if (index >= 0) {
            savedLists.set(index, savedList);
        } else {
            savedLists.add(savedList);
        }
        activity.store.saveSavedLists(savedLists);
    }
}
