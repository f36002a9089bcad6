/*
 * Compares two ListItem objects and returns a boxed Integer, as Function2 requires. For
 * example, a dirty item against a clean one gives 1, and two clean items at positions 3 and 7 give
 * -1.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

public final class ItemComparator implements Function2 {
    // Items with the dirty flag sort after the others; ties are ordered by position
    @Override
    public Object invoke(Object obj, Object obj2) {
        ListItem shoppingItem = (ListItem) obj;
        ListItem shoppingItem2 = (ListItem) obj2;
        boolean z = shoppingItem.dirty;
        return z != shoppingItem2.dirty ? z ? 1 : -1 : Integer.compare(shoppingItem.position, shoppingItem2.position);
    }
}
