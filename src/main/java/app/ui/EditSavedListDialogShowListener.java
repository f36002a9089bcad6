/*
 * Once the edit dialog is shown, wires its buttons. The positive button (-1) saves through
 * ConfirmClickListener. The neutral button (-3) opens the delete prompt through
 * ListActionClickListener in a non-zero mode, passing the saved list and this dialog so the dialog
 * can be closed after deletion.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public record EditSavedListDialogShowListener(SavedList savedList, AlertDialog dialog, EditText nameField, EditText itemsField,
                                              MainActivity activity) implements DialogInterface.OnShowListener {

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new ConfirmClickListener(savedList, dialog, nameField, itemsField,
                        activity));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ListActionClickListener(activity,
                savedList, dialog, 1));
    }
}
