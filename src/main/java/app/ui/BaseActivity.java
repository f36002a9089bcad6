/*
 * Gives each subclass activity a base context whose locale comes from language, which is read from
 * LanguagePrefs below API 33; when language is null the original context is passed through
 * unchanged.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends Activity {
    public String language;

    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        // From API 33 on, language is not read here and keeps whatever value the field already
        // holds.
        if (Build.VERSION.SDK_INT < 33) {
            this.language = LanguagePrefs.getSavedLanguageTag(newBase);
        }
        String str = this.language;
        Context context = null;
        if (str != null) {
            Configuration configuration = new Configuration();
            configuration.setLocale(Locale.forLanguageTag(str));
            context = newBase.createConfigurationContext(configuration);
        }
        Context localizedContext = context;
        if (localizedContext != null) {
            newBase = localizedContext;
        }
        super.attachBaseContext(newBase);
    }
}
