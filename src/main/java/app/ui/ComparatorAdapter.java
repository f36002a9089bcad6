/*
 * Wraps an ItemComparator as a java.util.Comparator by unboxing the Number it returns, so the item
 * ordering can be used with standard sorting calls.
 */
package app.ui;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final ItemComparator comparator;

    public ComparatorAdapter(ItemComparator itemComparator) {
        this.comparator = itemComparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Number) comparator.invoke(obj, obj2)).intValue();
    }
}
