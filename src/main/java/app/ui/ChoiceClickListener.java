/*
 * One record type serves three dialog choices, and the context, data and mode fields are cast
 * differently in each. Mode 0 appends copies of a SavedList's items to a MainActivity's list, and
 * mode 1 replaces that list with copies. Any other mode reads data as a list of language tags,
 * takes the tag at the clicked index and applies it to a SettingsActivity. Both list modes finish
 * by saving, rebuilding and updating totals, in that order.
 */
package app.ui;

import android.app.LocaleManager;
import android.content.DialogInterface;
import android.os.Build;
import android.os.LocaleList;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public record ChoiceClickListener(BaseActivity context, Object data, int mode) implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Append copies of the saved items to the current list
                final MainActivity activity = (MainActivity) context;
                for (final ListItem loadedItem : ((SavedList) data).items) {
                    final ListItem copy = loadedItem.copy();
                    // Each copy has its dirty flag cleared and takes whatever maxItemOrder returns
                    // at that moment. That value is read again for every item, since the list
                    // grows each time.
                    copy.dirty = false;
                    copy.position = activity.maxItemOrder();
                    activity.items.add(copy);
                }
                activity.saveItems();
                activity.rebuildList();
                activity.updateTotals();
                break;

            case 1:
                // Replace the current list with copies of the saved items
                final MainActivity activityC = (MainActivity) context;
                activityC.items.clear();
                final SavedList savedList = (SavedList) data;
                int index = 0;
                for (index = 0; index < savedList.items.size(); index++) {
                    final ListItem copy = savedList.items.get(index).copy();
                    copy.dirty = false;
                    // Positions restart at 10, 20, 30 in saved order.
                    copy.position = (index + 1) * 10;
                    activityC.items.add(copy);
                }
                activityC.saveItems();
                activityC.rebuildList();
                activityC.updateTotals();
                break;

            default:
                // Apply the chosen app language
                dialog.dismiss();
                final String tag = (String) ((ArrayList<?>) data).get(which);
                final SettingsActivity activityZ = (SettingsActivity) context;
                Intrinsics.checkNotNullParameter(activityZ, "activity");
                // Nothing changes when the chosen tag equals the current language.
                if (!Intrinsics.
                        areEqual(tag, LanguagePrefs.getCurrentLanguage(activityZ))) {
                    // On API 33 and up, the locale goes through LocaleManager, and a null tag is
                    // passed as an empty string, giving an empty LocaleList. Older versions store
                    // the tag under the app_language / language_tag keys that LanguagePrefs reads,
                    // then recreate the activity.
                    if (Build.VERSION.SDK_INT >= 33) {
                        LocaleManager localeManagerA = null;
                        localeManagerA = activityZ.getSystemService(LocaleManager.class);
                        if (localeManagerA != null) {
                            localeManagerA.setApplicationLocales(LocaleList.forLanguageTags((
                                    tag == null) ? "" : tag));
                        }
                    } else {
                        activityZ.getSharedPreferences("app_language", 0).edit().
                                putString("language_tag", tag).apply();
                        activityZ.recreate();
                    }
                }
                break;
        }
    }
}
