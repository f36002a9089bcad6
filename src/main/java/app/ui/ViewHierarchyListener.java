/*
 * Each child view added to the watched ViewGroup is handed to MainActivity.applyThemeTints, so
 * views added later get the activity's tints. Removals do nothing.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import io.github.talvabex.shoppinglistcalc.MainActivity;

/** Applies the theme tints to every view added to the watched hierarchy. */
public final class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final MainActivity activity;

    public ViewHierarchyListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // A null child is skipped rather than passed on to the tinting code.
        if (child != null) {
            MainActivity.applyThemeTints(this.activity, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
