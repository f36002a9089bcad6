/*
 * Reformats a money field as the user types. It keeps only the digits, reads them as an amount in
 * minor units and writes back the activity's formatted string. It acts only in the activity's
 * price-entry mode, and it uses the shared quickEditing flag to ignore the change caused by its
 * own setText.
 */
package app.ui;

import android.text.Editable;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class MoneyInputWatcher extends NoOpTextWatcher {
    public final MainActivity activity;
    public final EditText input;

    public MoneyInputWatcher(EditText input, MainActivity activity) {
        this.activity = activity;
        this.input = input;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        MainActivity activity = this.activity;
        // quickEditing is true while this watcher rewrites the field, so the nested callback
        // returns here without doing anything.
        if (activity.priceEntryMode && !activity.quickEditing) {
            EditText input = this.input;
            String text = input.getText().toString();
            // Keep only the digits and read them as an amount in minor units
            Pattern pattern = Pattern.compile("\\D");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Intrinsics.checkNotNullParameter(text, "input");
            String digits = pattern.matcher(text).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(digits, "replaceAll(...)");
            long cents;
            try {
                if (digits.length() != 0) {
                    cents = Long.parseLong(digits);
                } else {
                    cents = 0L;
                }
            } catch (NumberFormatException e) {
                cents = 0L;
            }
            String formatted;
            if (digits.length() == 0) {
                formatted = activity.defaultAmountText();
            } else {
                NumberFormatter money = activity.money;
                if (money == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("money");
                    throw null;
                }
                // With 2 decimals, typing "1,234" leaves the digits 1234, which are read as 1234 /
                // 100 = 12.34 before formatting.
                formatted = money.format(cents / Math.pow(10.0d, money.decimals));
            }
            // Writing only when the text differs keeps the field from being reset, and its cursor
            // moved, when it already shows the formatted value.
            if (!formatted.equals(input.getText().toString())) {
                activity.quickEditing = true;
                input.setText(formatted);
                MainActivity.moveCursorToEnd(input);
                activity.quickEditing = false;
            }
        }
    }
}
