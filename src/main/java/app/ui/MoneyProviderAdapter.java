/*
 * Supplies the activity's current NumberFormatter through invoke(), reading activity.money at each call
 * so that later reassignments are seen; both modes return the same field.
 */
package app.ui;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class MoneyProviderAdapter implements Function0 {
    public final int mode;
    public final MainActivity activity;

    public MoneyProviderAdapter(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        NumberFormatter money;
        switch (this.mode) {
            case 0:
                money = this.activity.money;
                // The field must be set before the first call; when it is null the method ends in
                // throw null, which raises a NullPointerException.
                if (money != null) {
                    return money;
                }
                Intrinsics.throwUninitializedPropertyAccessException("money");
                throw null;
            default:
                money = this.activity.money;
                if (money != null) {
                    return money;
                }
                Intrinsics.throwUninitializedPropertyAccessException("money");
                throw null;
        }
    }
}
