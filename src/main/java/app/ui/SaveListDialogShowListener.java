/*
 * Once the dialog is shown, attaches SaveListClickListener to its positive button (-1), because
 * getButton only returns the button after show. With the listener set on the button itself, an
 * early return in that handler, as on an empty name, leaves the dialog open.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import java.util.ArrayList;

public record SaveListDialogShowListener(AlertDialog dialog, CheckBox checkBox, EditText nameField,
                                         RadioGroup radioGroup, MainActivity activity,
                                         ArrayList<SavedList> savedLists)
        implements DialogInterface.OnShowListener {

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(final DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                new SaveListClickListener(dialog, checkBox, nameField,
                        radioGroup, activity, savedLists));
    }
}
