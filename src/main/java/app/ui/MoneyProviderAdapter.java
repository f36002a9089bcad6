/*
 * Supplies the activity's current NumberFormatter through a(), reading activity.money at each call
 * so that later reassignments are seen; both modes return the same field.
 */
package app.ui;

import io.github.talvabex.shoppinglistcalc.MainActivity;

public final class MoneyProviderAdapter implements d.a_2 {
    public final int mode;
    public final MainActivity activity;

    public MoneyProviderAdapter(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object a() {
        NumberFormatter money;
        switch (this.mode) {
            case 0:
                money = this.activity.money;
                // The field must be set before the first call; when it is null the method ends in
                // throw null, which raises a NullPointerException.
                if (money != null) {
                    return money;
                }
                e.a_2.h("money");
                throw null;
            default:
                money = this.activity.money;
                if (money != null) {
                    return money;
                }
                e.a_2.h("money");
                throw null;
        }
    }
}
