/*
 * Reports the app's chosen language tag, or null when none is set. On API 33 and up, it asks
 * LocaleManager for the application locales. Below that, it reads the tag that ChoiceClickListener
 * stores in shared preferences.
 */
package app.ui;

import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class LanguagePrefs {

    /**
     * Only these tags are accepted from preferences; anything else reads as unset.
     */
    public static final List<String> SUPPORTED_LANGUAGES = CollectionsKt.listOf(new String[]{"en", "de", "fr", "it", "ja", "ru", "tr"});

    public static String getSavedLanguageTag(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String str = context.getSharedPreferences("app_language", 0).
                getString("language_tag", null);
        // A stored tag outside the list, such as "es", returns null, just as a missing tag does.
        if (str == null || !SUPPORTED_LANGUAGES.contains(str)) {
            str = null;
        }
        return str;
    }

    public static String getCurrentLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= 33) {
            LocaleManager localeManagerA = null;
            localeManagerA = context.getSystemService(LocaleManager.class);
            if (localeManagerA != null) {
                String tag = null;
                final LocaleList applicationLocales = localeManagerA.getApplicationLocales();
                if (applicationLocales != null) {
                    final Locale firstMatch = ViewUtils.firstLocale(applicationLocales);
                    if (firstMatch != null) {
                        // Only the language part is returned, so the locale de-AT yields "de".
                        tag = firstMatch.getLanguage();
                    }
                }
                return tag;
            }
        } else {
            return getSavedLanguageTag(context);
        }
        // Reached only when LocaleManager is unavailable on API 33 and up.
        return null;
    }
}
