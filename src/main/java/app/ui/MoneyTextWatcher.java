/*
 * Reformats a money field after every edit so the currency unit sits before or after the digits,
 * as the formatter says, and keeps the caret beside the same digits. afterTextChanged builds the
 * new string, measures the caret against the text without the unit, writes the new text and then
 * moves the caret. The flag on changeGuard is raised around that write, so the callback the write
 * itself triggers returns at once.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class MoneyTextWatcher implements TextWatcher {
    public final Ref.BooleanRef changeGuard;
    /**
     * invoke() is called anew on each edit and cast to NumberFormatter, so a changed unit or unit order
     * applies from the next keystroke.
     */
    public final Function0 formatterProvider;
    public final EditText editText;

    public MoneyTextWatcher(Ref.BooleanRef changeGuard, Function0 formatterProvider, EditText editText) {
        this.changeGuard = changeGuard;
        this.formatterProvider = formatterProvider;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String formatted;
        // Returning while the guard flag is true makes the afterTextChanged call triggered by the
        // replace below do nothing.
        if (changeGuard.element || editable == null) {
            return;
        }
        String text = editable.toString();
        String unit = ((NumberFormatter) formatterProvider.invoke()).unit;
        String digits = unit.length() == 0 ? text : StringsKt.replace(text, unit, "", false);
        // When digits passes this check the field is cleared to an empty string; otherwise
        // suffixFirst decides whether the unit follows or leads the digits.
        if (StringsKt.isBlank(digits)) {
            formatted = "";
        } else if (((NumberFormatter) formatterProvider.invoke()).suffixFirst) {
            formatted = digits + unit;
        } else {
            formatted = unit + digits;
        }
        if (Intrinsics.areEqual(text, formatted)) {
            return;
        }
        // getSelectionStart gives -1 when there is no selection, so Math.max pins the start to 0.
        int cursor = Math.max(0, editText.getSelectionStart());
        if (unit.length() != 0) {
            Intrinsics.checkNotNullParameter(text, "<this>");
            if (cursor >= 0) {
                String current = text;
                int length = current.length();
                if (cursor > length) {
                    cursor = length;
                }
                String beforeCursor = current.substring(0, cursor);
                Intrinsics.checkNotNullExpressionValue(beforeCursor, "substring(...)");
                // Cursor position counted without the currency unit
                cursor = StringsKt.replace(beforeCursor, unit, "", false).length();
            } else {
                throw new IllegalArgumentException(("Requested character count " + cursor + " is less than zero.").toString());
            }
        }
        changeGuard.element = true;
        editable.replace(0, editable.length(), formatted);
        int newCursor = cursor;
        // With the unit in front, the caret moves right by the unit's length; for example, unit
        // "$" and cursor 2 give newCursor 3, still after the same two digits. An empty result has
        // no unit, so nothing is added.
        if (!((NumberFormatter) formatterProvider.invoke()).suffixFirst && formatted.length() != 0) {
            newCursor = cursor + unit.length();
        }
        editText.setSelection(ThemeKt.clampToRange(newCursor, formatted.length()));
        changeGuard.element = false;
    }
}
