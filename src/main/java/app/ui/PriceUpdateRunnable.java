/*
 * A deferred task that does one of two jobs, chosen by mode. Mode 0 saves a MainActivity's items
 * when its dirty flag is set; any other mode scrolls the focused text field of a SettingsActivity
 * into view.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.SettingsActivity;

public final class PriceUpdateRunnable implements Runnable {
    public final int mode;
    /**
     * Cast to MainActivity for mode 0 and to SettingsActivity otherwise, so the activity passed
     * must match the mode or run() throws ClassCastException.
     */
    public final BaseActivity self;

    public PriceUpdateRunnable(BaseActivity baseActivity, int i) {
        this.mode = i;
        this.self = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.self;
                if (mainActivity.dirty) {
                    mainActivity.saveItems();
                }
                break;
            default:
                View currentFocus = ((SettingsActivity) this.self).getCurrentFocus();
                if (currentFocus instanceof EditText) {
                    EditText editText2 = (EditText) currentFocus;
                    // The rectangle covers the whole field in its own coordinates; passing false
                    // lets the scroll be animated rather than immediate.
                    editText2.requestRectangleOnScreen(new Rect(0, 0, editText2.getWidth(), editText2.getHeight()), false);
                    break;
                }
                break;
        }
    }
}
