/*
 * Watches a text field: once the text is non-empty, it clears the radio group's choice and sets
 * the check box to the shared guard's current value.
 */
package app.ui;

import android.text.Editable;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/** Once text is entered, clears the radio group's selection and sets the check box from the shared flag. */
public final class ClearCheckWatcher extends NoOpTextWatcher {
    public final RadioGroup radioGroup;
    public final CheckBox checkBox;
    public final Ref.BooleanRef flag;

    public ClearCheckWatcher(RadioGroup radioGroup, CheckBox checkBox, Ref.BooleanRef flag) {
        this.radioGroup = radioGroup;
        this.checkBox = checkBox;
        this.flag = flag;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        // Only non-empty text acts; deleting all text leaves the radio group and check box as they
        // were.
        if (s.length() > 0) {
            radioGroup.clearCheck();
            checkBox.setChecked(this.flag.element);
        }
    }
}
