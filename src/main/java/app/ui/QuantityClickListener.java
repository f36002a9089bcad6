/*
 * Steps one item's quantity down (kind 0) or up (other kinds) from its row's buttons. After a
 * change it shows the new value in textView and colors button with the accent or hint color to
 * match its enabled state. It then saves the items and updates the totals without rebuilding the
 * list. button is the control that should be enabled only while the quantity exceeds 1.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.R;

public final class QuantityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final Button button;
    public final ListItem shoppingItem;
    public final TextView textView;

    public QuantityClickListener(ListItem shoppingItem2, TextView textView2, MainActivity mainActivity, Button button2, int i) {
        this.kind = i;
        this.shoppingItem = shoppingItem2;
        this.textView = textView2;
        this.activity = mainActivity;
        this.button = button2;
    }

    @Override
    public final void onClick(View view) {
        Button button2 = button;
        TextView textView2 = textView;
        MainActivity mainActivity = activity;
        ListItem shoppingItem2 = shoppingItem;
        switch (kind) {
            case 0:
                double d = shoppingItem2.quantity;
                // The floor is 1: from 2.0 a click gives 1.0 and disables the button, and from 1.0
                // or lower nothing changes, not even the saved data.
                if (d > 1.0d) {
                    d -= 1.0d;
                    shoppingItem2.quantity = d;
                    mainActivity.getClass();
                    // The label fills the qty_value string resource with formatNumber's text for
                    // the new quantity.
                    textView2.setText(mainActivity.getString(R.string.qty_value, MainActivity.formatNumber(d)));
                    button2.setEnabled(shoppingItem2.quantity > 1.0d);
                    button2.setTextColor(button2.isEnabled() ? mainActivity.accentColor() : mainActivity.hintColor());
                    mainActivity.saveItems();
                    mainActivity.updateTotals();
                    return;
                }
                return;
            default:
                // There is no upper bound; for example, 3.0 becomes 4.0. A starting 0.0 yields 1.0,
                // which leaves the button disabled.
                double d2 = shoppingItem2.quantity + 1.0d;
                shoppingItem2.quantity = d2;
                mainActivity.getClass();
                textView2.setText(mainActivity.getString(R.string.qty_value, MainActivity.formatNumber(d2)));
                button2.setEnabled(d2 > 1.0d);
                button2.setTextColor(button2.isEnabled() ? mainActivity.accentColor() : mainActivity.hintColor());
                mainActivity.saveItems();
                mainActivity.updateTotals();
                return;
        }
    }
}
