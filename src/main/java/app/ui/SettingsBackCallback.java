/*
 * Forwards each back event received through OnBackInvokedCallback to handleBack() on the
 * SettingsActivity passed in, which decides what back does.
 */
package app.ui;

import android.window.OnBackInvokedCallback;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

public final class SettingsBackCallback implements OnBackInvokedCallback {
    public final SettingsActivity self;

    public SettingsBackCallback(SettingsActivity settingsActivity) {
        this.self = settingsActivity;
    }

    @Override
    public final void onBackInvoked() {
        SettingsActivity self = this.self;
        self.handleBack();
    }
}
