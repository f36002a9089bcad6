/*
 * Copies edits to one list row's name, price and, for by-weight items, quantity into its
 * ListItem. It then marks the activity dirty, schedules a delayed save and recomputes the
 * totals.
 */
package app.ui;

import android.os.Handler;
import android.text.Editable;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PriceInputWatcher extends NoOpTextWatcher {
    public final MainActivity activity;
    public final ListItem item;
    public final EditText nameInput;
    public final EditText priceInput;
    public final EditText quantityInput;

    public PriceInputWatcher(ListItem item, EditText nameInput, EditText priceInput, EditText quantityInput, MainActivity activity) {
        this.activity = activity;
        this.item = item;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
        this.quantityInput = quantityInput;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        MainActivity activity = this.activity;
        // Skipped while the activity's rebuilding flag is set, so filling the fields does not
        // write back to the item or schedule a save.
        if (activity.rebuilding) {
            return;
        }
        String name = this.nameInput.getText().toString();
        ListItem item = this.item;
        item.name = name;
        double price = item.price;
        item.price = activity.parseInputAmount(this.priceInput, price);
        if (item.byWeight) {
            EditText quantityInput = this.quantityInput;
            if (quantityInput != null) {
                // Quantity is read only for by-weight items and is kept at 0 or above; the old
                // quantity is the fallback.
                item.quantity = Math.max(0.0d, MainActivity.parseAmount(quantityInput, item.quantity));
            }
        }
        activity.dirty = true;
        Handler handler = activity.handler;
        PriceUpdateRunnable saveRunnable = activity.saveRunnable;
        // Removing any pending save before posting debounces it, so a burst of keystrokes leads to
        // a single save 250 ms after the last one.
        handler.removeCallbacks(saveRunnable);
        handler.postDelayed(saveRunnable, 250L);
        activity.updateTotals();
    }
}
