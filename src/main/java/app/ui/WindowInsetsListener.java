/*
 * Applies system bar and keyboard insets to the activity's views. The main layout gets the status
 * bar height added to its base top padding, and the bottom bar takes the bottom inset as its
 * bottom padding. scrollContent receives fixed padding from the constructor. When the bottom inset
 * has changed, a focused EditText that isInList accepts is scrolled back into view.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final MainActivity activity;
    public final int basePadBottom;
    public final int basePadLeft;
    public final int basePadTop;
    public final LinearLayout bottomBar;
    public final LinearLayout layout;
    public final int sidePadding;
    public final int topPadding;
    public final int valuesPadding;

    public WindowInsetsListener(LinearLayout linearLayout, int i, int i2, int i3, LinearLayout linearLayout2, MainActivity mainActivity, int i4, int i5, int i6) {
        this.layout = linearLayout;
        this.basePadLeft = i;
        this.basePadTop = i2;
        this.basePadBottom = i3;
        this.bottomBar = linearLayout2;
        this.activity = mainActivity;
        this.sidePadding = i4;
        this.topPadding = i5;
        this.valuesPadding = i6;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        int top;
        int max;
        // From API 30 on, the bottom inset is the largest of the navigation bar, keyboard and
        // system window bottoms; for example, a nav bar of 48 and a keyboard of 820 give 820.
        // Older releases use only the system window insets.
        if (Build.VERSION.SDK_INT >= 30) {
            top = windowInsets.getInsets(WindowInsets.Type.statusBars()).top;
            max = Math.max(windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom, Math.max(windowInsets.getInsets(WindowInsets.Type.ime()).bottom, windowInsets.getSystemWindowInsetBottom()));
        } else {
            top = windowInsets.getSystemWindowInsetTop();
            max = windowInsets.getSystemWindowInsetBottom();
        }
        // basePadLeft supplies both the left and the right padding.
        this.layout.setPadding(this.basePadLeft, this.basePadTop + top, this.basePadLeft, this.basePadBottom);
        boolean z = false;
        // The comparison must come before the bottom bar's padding is overwritten, so z records a
        // real change, such as 48 to 820 when the keyboard opens.
        if (this.bottomBar.getPaddingBottom() != max) {
            z = true;
        }
        this.bottomBar.setPadding(0, 0, 0, max);
        // scrollContent may be null. Its padding does not depend on the insets.
        View view2 = this.activity.scrollContent;
        if (view2 != null) {
            int i2 = this.sidePadding;
            view2.setPadding(i2, this.topPadding, i2, this.valuesPadding);
        }
        // Only a change in the bottom inset triggers the scroll, and only for a focused EditText
        // inside the list.
        if (z) {
            View currentFocus = this.activity.getCurrentFocus();
            EditText editText = currentFocus instanceof EditText ? (EditText) currentFocus : null;
            if (editText != null) {
                if (!this.activity.isInList(editText)) {
                    editText = null;
                }
                if (editText != null) {
                    this.activity.scrollToField(editText);
                }
            }
        }
        return windowInsets;
    }
}
