/*
 * Finishes setting up the edit-list dialog once it is on screen, when its buttons exist. The
 * positive button (-1) gets the primary color and a ListActionClickListener in place of its
 * default click handling. The negative button (-2) gets the hint color, and the note field takes
 * focus.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MainActivity activity;
    public final EditText editText;

    public DialogShowListener(AlertDialog alertDialog, MainActivity mainActivity, EditText editText2) {
        this.dialog = alertDialog;
        this.activity = mainActivity;
        this.editText = editText2;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        TextView button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        MainActivity mainActivity = activity;
        button.setTextColor(mainActivity.accentColor());
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ListActionClickListener(mainActivity, editText, alertDialog, 0));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mainActivity.hintColor());
        editText.requestFocus();
        // A kind-3 ActivityAction for the field is queued to run 180 ms later on the field's
        // message queue.
        editText.postDelayed(new ActivityAction(mainActivity, editText, 3), 180);
    }
}
