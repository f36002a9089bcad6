/*
 * A named snapshot of list items with a keepPrices flag; the constructor copies every item
 * through copy(), so later edits to the source items do not reach it.
 */
package app.ui;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SavedList {
    public final String name;
    public final ArrayList<ListItem> items;
    public final boolean keepPrices;

    public SavedList(String name, ArrayList list, boolean keepPrices) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.keepPrices = keepPrices;
        ArrayList copies = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ListItem listItem : (ArrayList<ListItem>) list) {
            ListItem itemCopy = listItem.copy();
            // Copies are marked not dirty because they are stored with the list.
            itemCopy.dirty = false;
            if (!this.keepPrices) {
                itemCopy.price = 0.0d;
                itemCopy.quantity = 1.0d;
                itemCopy.byWeight = false;
            }
            copies.add(itemCopy);
        }
        this.items = new ArrayList(copies);
    }
}
