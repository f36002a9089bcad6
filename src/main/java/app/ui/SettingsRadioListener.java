/*
 * Listens to two radio groups on the settings screen, chosen by mode: mode 0 stores the entry
 * setting, and any other mode switches the money format and its custom editor. Neither stores
 * anything while settings.loading is set, and after a store each refreshes savedState from
 * currentState() when trackedSetting passes the check against that setting's key.
 */
package app.ui;

import android.view.View;
import android.widget.RadioGroup;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final SettingsActivity settings;

    public SettingsRadioListener(SettingsActivity settingsActivity, int i) {
        this.mode = i;
        this.settings = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (this.mode) {
            case 0:
                SettingsActivity self = this.settings;
                // While loading is true the screen is being filled in from stored values, so
                // nothing is written back.
                if (!self.loading) {
                    self.saveSetting("entry");
                    if (Intrinsics.areEqual(self.trackedSetting, "entry")) {
                        self.savedState = self.currentState();
                    }
                }
                break;
            default:
                Intrinsics.checkNotNull(radioGroup);
                SettingsActivity self2 = this.settings;
                self2.getClass();
                int checkedIndex = SettingsActivity.checkedIndex(radioGroup);
                View customView = self2.customFormat;
                View formatView = customView;
                if (formatView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("customFormat");
                    throw null;
                }
                // Index 4 is the custom option: its editor is VISIBLE only then and GONE
                // otherwise. Indexes 0 to 3 apply a preset; for example, index 2 applies
                // presetMoneyFormat(2) and stores it, while index 4 applies customMoneyFormat()
                // but stores nothing here.
                formatView.setVisibility(checkedIndex == 4 ? 0 : 8);
                self2.applyMoneyFormat(checkedIndex < 4 ? SettingsActivity.presetMoneyFormat(checkedIndex) : self2.customMoneyFormat());
                if (!self2.loading && checkedIndex < 4) {
                    ListStore store = self2.store;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    store.saveMoneyFormat(SettingsActivity.presetMoneyFormat(checkedIndex));
                    if (Intrinsics.areEqual(self2.trackedSetting, "money")) {
                        self2.savedState = self2.currentState();
                    }
                }
                // The preview is refreshed even while loading, so it always matches the format
                // just applied.
                self2.updatePreview();
                break;
        }
    }
}
