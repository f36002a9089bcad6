/*
 * Handles the Save button of the save-list dialog. A selected radio button means overwriting that
 * saved list after confirmation. Otherwise, the typed name either matches an existing list, which
 * also needs confirmation, or creates a new list that is stored at once.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.R;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public record SaveListClickListener(AlertDialog dialog, CheckBox checkBox, EditText nameField, RadioGroup radioGroup, MainActivity activity, ArrayList<SavedList> savedLists) implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        final int checkedId = radioGroup.getCheckedRadioButtonId();
        // Radio ids are taken as one-based positions in savedLists, so id 1 picks the first list.
        // -1 means no button is checked.
        if (checkedId != -1) {
            dialog.dismiss();
            activity.confirmReplaceList(savedLists.get(checkedId - 1).name, checkBox.isChecked());
            return;
        }
        final String name = nameField.getText().toString().trim();
        // An empty name shows an error and returns without dismissing, so the dialog stays open.
        if (name.isEmpty()) {
            nameField.setError(activity.getString(R.string.enter_name_or_select));
            return;
        }
        // An existing list with the same name needs confirmation before being replaced
        for (final SavedList savedList : savedLists) {
            if (StringsKt.equals(savedList.name, name, true)) {
                dialog.dismiss();
                activity.confirmReplaceList(savedList.name, checkBox.isChecked());
                return;
            }
        }
        // A new list goes at the end with the current named items and the checkbox state, and then
        // the whole collection is written back.
        savedLists.add(new SavedList(name, activity.itemsWithNames(),
                checkBox.isChecked()));
        activity.store.saveSavedLists(savedLists);
        dialog.dismiss();
    }
}
