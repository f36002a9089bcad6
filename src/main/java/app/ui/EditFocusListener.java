/*
 * Reacts to focus changes on one EditText, with the behaviour picked by kind. Kinds other than 1
 * only scroll the activity to the field when it gains focus. Kind 1 also moves the cursor to the
 * end on gaining focus while the activity is in price entry mode. On losing focus outside that
 * mode, kind 1 passes the field to normalizeAmount.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class EditFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MainActivity activity;
    public final EditText field;

    public EditFocusListener(MainActivity mainActivity, EditText editText, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.field = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        MainActivity mainActivity = activity;
        EditText editText = field;
        switch (kind) {
            case 0:
                if (z) {
                    mainActivity.scrollToField(editText);
                    return;
                }
                return;
            default:
                if (z) {
                    mainActivity.scrollToField(editText);
                    return;
                }
                return;
            // Case order does not matter in a Java switch, so kind 1 lands here even though
            // default is written above it.
            case 1:
                if (z) {
                    if (mainActivity.priceEntryMode) {
                        MainActivity.moveCursorToEnd(editText);
                    }
                    mainActivity.scrollToField(editText);
                    return;
                } else if (!mainActivity.priceEntryMode) {
                    mainActivity.normalizeAmount(editText);
                    return;
                } else {
                    return;
                }
        }
    }
}
