/*
 * Handles touches on one EditText without consuming them: on a finger lift it posts an
 * ActivityAction built from the field and the activity to the field's message queue, and it
 * returns false in every case so the field's own touch handling still runs.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class EditTextTouchListener implements View.OnTouchListener {
    public final EditText field;
    public final MainActivity activity;

    public EditTextTouchListener(EditText editText, MainActivity mainActivity) {
        field = editText;
        activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action code 1 is MotionEvent.ACTION_UP, so down and move events are ignored.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP) {
            return false;
        }
        EditText editText = field;
        MainActivity mainActivity = activity;
        editText.post(new ActivityAction(editText, mainActivity));
        return false;
    }
}
