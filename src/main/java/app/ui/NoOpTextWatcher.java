/*
 * Base TextWatcher that only null-checks the before-change and on-change callbacks, leaving
 * afterTextChanged for subclasses to implement.
 */
package app.ui;

import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public abstract class NoOpTextWatcher implements TextWatcher {
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
