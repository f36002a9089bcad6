/*
 * Reacts to picking entry i from a picker of saved lists. When action is 2, it asks whether to add
 * the saved items to the current list or replace it, and ChoiceClickListener handles the choice in
 * mode 0 or mode 1. For any other action, it builds an edit dialog with a single-line name field
 * and a multi-line items field. Wiring the Save and Delete buttons is left to
 * EditSavedListDialogShowListener, since those buttons can only be fetched once the dialog is
 * shown.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.R;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public record SavedListClickListener(ArrayList<SavedList> savedLists, int action, MainActivity activity)
        implements DialogInterface.OnClickListener {

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(final DialogInterface dialogInterface, final int i) {
        // i indexes savedLists directly, so the picker must list the saved lists in the same
        // order.
        final SavedList savedList = savedLists.get(i);
        if (action == 2) {
            final MainActivity mainActivity = activity;
            // keepPrices chooses between the two message texts.
            final boolean z = savedList.keepPrices;
            final AlertDialog.Builder negativeButton = new AlertDialog.Builder(mainActivity).
                    setTitle(mainActivity.getString(R.string.use_saved_list_title,
                            savedList.name)).setMessage(z ?
                    R.string.load_saved_list_details_message :
                            R.string.load_saved_list_message)
                    .setNegativeButton(R.string.cancel, null).setNeutralButton(
                            R.string.add_to_current, new ChoiceClickListener(mainActivity, savedList, 0))
                    .setPositiveButton(
                            R.string.replace_current, new ChoiceClickListener(mainActivity, savedList, 1));
            mainActivity.showBuilderDialog(negativeButton);
            return;
        }
        final MainActivity mainActivity2 = activity;
        final boolean z2 = savedList.keepPrices;
        final EditText newItemEditText = mainActivity2.newItemEditText(
                mainActivity2.getString(R.string.saved_list_name),
                false
        );
        // The name field starts out holding the saved list's current name.
        newItemEditText.setText(savedList.name);
        newItemEditText.setSingleLine(true);
        newItemEditText.setPadding(mainActivity2.dp(12), mainActivity2.dp(6),
                mainActivity2.dp(12), mainActivity2.dp(6));
        final EditText newNoteEditText = mainActivity2.newNoteEditText();
        // One item per line
        newNoteEditText.setText(CollectionsKt.joinToString(CollectionsKt.sortedWith(savedList.items,
                new ComparatorAdapter(new ItemComparator())), "\n", "", "", -1, "...",
                item -> ((ListItem) item).name));
        final LinearLayout newColumnLayout = mainActivity2.newColumnLayout();
        newColumnLayout.setPadding(mainActivity2.dp(18), mainActivity2.dp(8), mainActivity2.dp(18), 0);
        // -1 is MATCH_PARENT, so the name field spans the column width at a fixed height of 48 dp.
        newColumnLayout.addView(newItemEditText, new LinearLayout.LayoutParams(-1, mainActivity2.dp(48)));
        newColumnLayout.addView(newNoteEditText, MainActivity.fullWidthParams(
                mainActivity2.topMarginParams(8)));
        // Save and Delete get null listeners here. The show listener then sets click listeners on
        // those buttons, so a click runs ConfirmClickListener or the delete prompt instead of the
        // dialog's default click handling.
        final AlertDialog create = new AlertDialog.Builder(mainActivity2).setMessage(
                z2 ? R.string.one_item_per_line_details : R.string.one_item_per_line_changes)
                .setView(newColumnLayout).setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.delete, null).setPositiveButton(R.string.save, null).create();
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        create.setOnShowListener(new EditSavedListDialogShowListener(savedList, create, newItemEditText, newNoteEditText, mainActivity2));
        mainActivity2.showStyledDialog(create);
    }
}
