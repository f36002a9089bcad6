/*
 * At startup on Android 13 or later, a language tag saved by the app is copied into the system
 * per-app locale setting, and the language_tag entry is then removed from the app_language
 * preferences.
 */
package io.github.talvabex.shoppinglistcalc;

import app.ui.LanguagePrefs;

import android.app.Application;
import android.app.LocaleManager;
import android.os.Build;
import android.os.LocaleList;


public final class ShoppingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // On Android 13+ hand a previously saved language over to the system per-app locale setting
        if (Build.VERSION.SDK_INT >= 33) {
            String tag;
            tag = LanguagePrefs.getSavedLanguageTag(this);
            if (tag == null) {
                return;
            }
            LocaleManager lm = getSystemService(LocaleManager.class);
            if (lm == null) {
                return;
            }
            // The saved tag is applied only when the system has no per-app locale yet, so a
            // language already chosen in system settings is kept.
            if (lm.getApplicationLocales().isEmpty()) {
                lm.setApplicationLocales(LocaleList.forLanguageTags(tag));
            }
            // This is reached only when a tag and a LocaleManager exist, and it runs whether or
            // not the tag was applied.
            getSharedPreferences("app_language", MODE_PRIVATE)
                    .edit()
                    .remove("language_tag")
                    .apply();
        }
    }
}
