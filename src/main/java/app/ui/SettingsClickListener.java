/*
 * One click listener shared by several settings buttons, told apart by the action number given at
 * construction. Actions 0 to 2 each open a fixed web page with an ACTION_VIEW intent. Action 3
 * closes settings and action 4 calls confirmReset; any other number also closes settings.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

/** Handles the settings page's link and action buttons. */
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; numbers outside 0 to 4 take the default branch.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.getClass();
                // If no installed app handles the VIEW intent, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/exampledev/shopping-list-calc")));
                break;
            }
            case 1: {
                activity.getClass();
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/exampledev/shopping-list-calc/issues")));
                break;
            }
            case 2: {
                activity.getClass();
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://f-droid.org/packages/io.github.exampledev.shoppinglistcalc/")));
                break;
            }
            case 3: {
                activity.closeSettings();
                break;
            }
            case 4: {
                // Asks the activity to confirm before resetting, instead of resetting straight
                // away.
                activity.confirmReset();
                break;
            }
            default: {
                // Falls back to closing settings, the same as action 3.
                activity.closeSettings();
                break;
            }
        }
    }
}
