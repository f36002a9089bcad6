/*
 * Watches touches without consuming them: on ACTION_DOWN (0) or ACTION_MOVE (2) it asks the
 * activity to cancel pending scrolls and the scroll animation, and returning false leaves the
 * touch to normal handling.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public ActivityTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN || motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
            MainActivity mainActivity = activity;
            mainActivity.cancelPendingScrolls();
            mainActivity.cancelScrollAnimation();
        }
        return false;
    }
}
