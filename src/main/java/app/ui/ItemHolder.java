/*
 * Pairs a row container with the ListItem it shows, plus a placeholder view that is assigned
 * after construction.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ItemHolder {
    public final LinearLayout container;
    public final ListItem item;
    public boolean placeholderShown;
    public View placeholder;

    public ItemHolder(LinearLayout container, ListItem item) {
        this.container = container;
        this.item = item;
    }

    /**
     * Fails with an uninitialized-property error until placeholder has been assigned.
     */
    public final View getPlaceholder() {
        View view = this.placeholder;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("placeholder");
        throw null;
    }
}
