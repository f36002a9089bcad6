package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * Formats amounts with a unit, a decimal separator, a grouping separator
 * and at most three fractional digits.
 */
public final class NumberFormatter {
    public final String unit;
    public final boolean suffixFirst;
    public final DecimalFormat format;
    public final char decimalSeparator;
    public final char groupingSeparator;
    public final int decimals;

    public NumberFormatter(String unit, boolean suffixFirst, char decimalSeparator, char groupingSeparator, int decimals) {
        this.suffixFirst = suffixFirst;
        this.decimalSeparator = decimalSeparator;
        this.groupingSeparator = groupingSeparator;
        this.unit = unit != null ? unit : "";
        this.decimals = ThemeKt.clampToRange(decimals, 3);
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupingSeparator);
        String fraction = "";
        if (this.decimals > 0) {
            char[] zeros = new char[this.decimals];
            Arrays.fill(zeros, '0');
            fraction = "." + new String(zeros);
        }
        String pattern = "#,##0" + fraction;
        DecimalFormat format = new DecimalFormat(pattern, symbols);
        format.setGroupingUsed(this.groupingSeparator != '\u0000');
        format.setRoundingMode(RoundingMode.HALF_UP);
        this.format = format;
    }

    public final String format(double d) {
        String str;
        synchronized (this.format) {
            str = this.format.format(d);
        }
        if (this.unit.length() == 0) {
            Intrinsics.checkNotNull(str);
            return str;
        } else if (this.suffixFirst) {
            return str + ' ' + this.unit;
        } else {
            return this.unit + str;
        }
    }
}
