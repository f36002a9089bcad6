/*
 * One click-listener class that does one of two jobs, chosen by kind. With kind 0, target is an
 * AppearancePanel and its custom colour controls are toggled; with any other kind, target is a
 * Provider and it is called.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                AppearancePanel panel = (AppearancePanel) obj;
                View controls = panel.customControls;
                if (controls == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("customControls");
                    throw null;
                }
                // 0 is View.VISIBLE, so hidden or gone controls are shown and visible ones are
                // hidden. customControls must be set before the first click.
                panel.setCustomVisible(controls.getVisibility() != 0);
                break;
            default:
                ((Function0) obj).invoke();
                break;
        }
    }
}
