/*
 * Handles a click on an amount dialog's save button. It hands the dialog, its input field, the
 * activity and the isPrice flag to MainActivity.applyAmountEdit. DialogEditorActionListener makes
 * the same call for the keyboard's done action, so both paths share one handler.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class DialogSaveClickListener implements View.OnClickListener {
    public final EditText field;
    public final boolean isPrice;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public DialogSaveClickListener(AlertDialog alertDialog, EditText editText, MainActivity mainActivity, boolean z) {
        this.field = editText;
        this.isPrice = z;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = field;
        boolean z = isPrice;
        MainActivity mainActivity = activity;
        MainActivity.applyAmountEdit(dialog, editText, mainActivity, z);
    }
}
