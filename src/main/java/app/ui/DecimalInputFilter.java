/*
 * Filters edits to an amount field using the NumberFormatter that the adapter returns on each
 * call. It first rebuilds the text the edit would produce, then removes the unit and trims. The
 * edit is rejected when the decimal separator is not allowed at all, appears twice, or has more
 * digits after it than the formatter keeps. It is also rejected when the result parses to a
 * non-finite number. A rejected edit returns the destination slice it would replace, so the field
 * keeps its old text; returning null accepts the edit as typed.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Rejects edits that would exceed the selected fractional digit count, add a
 * second decimal separator, or parse to a number that is not finite.
 */
public final class DecimalInputFilter implements InputFilter {
    public final MoneyProviderAdapter source;

    public DecimalInputFilter(MoneyProviderAdapter source) {
        this.source = source;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means a pure deletion, which is always accepted.
        if (start == end) {
            return null;
        }
        NumberFormatter format = (NumberFormatter) this.source.invoke();
        Intrinsics.checkNotNull(dest);
        boolean tooManyFractionDigits = false;
        // Splices the new text into the old; e.g. dest "1.2" with the cursor at the end and "3"
        // typed gives "1.23".
        String edited = StringsKt.trim(StringsKt.replace(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()).toString(), format.unit, "", false)).toString();
        char decimalSeparator = format.decimalSeparator;
        int separatorIndex = StringsKt.indexOf(edited, decimalSeparator, 0, false);
        if (separatorIndex >= 0) {
            if (format.decimals != 0) {
                int nextSeparatorIndex = StringsKt.indexOf(edited, decimalSeparator, separatorIndex + 1, false);
                if (nextSeparatorIndex >= 0) {
                    tooManyFractionDigits = true;
                } else {
                    String substring = edited.substring(separatorIndex + 1);
                    int fractionDigits = 0;
                    for (int i = 0; i < substring.length(); i++) {
                        char next = substring.charAt(i);
                        // ':' follows '9', so this counts only ASCII digits; other characters
                        // after the separator do not use up the limit.
                        if ('0' <= next && next < ':') {
                            fractionDigits++;
                        }
                    }
                    // E.g. with 2 decimals, "1.23" passes and "1.234" has 3 fractional digits and
                    // is rejected.
                    if (fractionDigits <= format.decimals) {
                        tooManyFractionDigits = false;
                    } else {
                        tooManyFractionDigits = true;
                    }
                }
            } else {
                // With zero decimals, any decimal separator at all rejects the edit.
                tooManyFractionDigits = true;
            }
        }
        // Grouping separators are removed and the decimal separator is mapped to '.'; e.g. with
        // ',' as decimal and '.' as grouping, "1.234,5" becomes "1234.5".
        Double parsedAmount = StringsKt.toDoubleOrNull(StringsKt.replace(StringsKt.replace(edited, String.valueOf(format.groupingSeparator), "", false), decimalSeparator, '.', false));
        // The comparison is false for infinity and NaN; text that does not parse gives null and is
        // not rejected by this check.
        boolean parsesAsNonFiniteNumber = parsedAmount != null && !(Math.abs(parsedAmount.doubleValue()) <= Double.MAX_VALUE);
        return (tooManyFractionDigits || parsesAsNonFiniteNumber) ? dest.subSequence(dstart, dend) : null;
    }
}
