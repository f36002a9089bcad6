/*
 * Lets the keyboard's done action in an amount dialog's field act like the save button. It calls
 * MainActivity.applyAmountEdit with the same dialog, field, activity and isPrice values that
 * DialogSaveClickListener uses.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class DialogEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final EditText field;
    public final boolean isPrice;
    public final AlertDialog dialog;

    public DialogEditorActionListener(AlertDialog alertDialog, EditText editText, MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.field = editText;
        this.isPrice = z;
        this.dialog = alertDialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        // Other editor actions return false so the field keeps its default behaviour. A handled
        // done action returns true to consume it.
        if (!MainActivity.isDoneAction(i, keyEvent)) {
            return false;
        }
        EditText editText = field;
        boolean z = isPrice;
        MainActivity.applyAmountEdit(dialog, editText, mainActivity, z);
        return true;
    }
}
