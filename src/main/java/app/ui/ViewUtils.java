/*
 * Thin static wrappers around two platform calls: taking the first locale of a LocaleList, and
 * starting a drag with an ItemHolder as its local state and no flags.
 */
package app.ui;

import android.content.ClipData;
import android.os.LocaleList;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

public abstract class ViewUtils {
    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }

    public static boolean startDragAndDrop(LinearLayout layout, ClipData data, View.DragShadowBuilder shadowBuilder, ItemHolder state) {
        return layout.startDragAndDrop(data, shadowBuilder, state, 0);
    }

}
