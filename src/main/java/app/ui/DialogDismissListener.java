/*
 * When the dialog is dismissed, clears the activity's references to the dialog, the quick editor
 * and its kind, so none of them points at the closed dialog.
 */
package app.ui;

import android.content.DialogInterface;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dialog = null;
        activity.quickEditor = null;
        activity.quickEditorKind = null;
    }
}
