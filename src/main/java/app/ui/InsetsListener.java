/*
 * On each insets dispatch, pads the settings header with 16 dp on the sides and 8 dp top and
 * bottom, adding the top system inset above. The footer gets the bottom system inset as padding.
 * Then a PriceUpdateRunnable is posted to the page scroll view, and the insets are returned as received.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import io.github.talvabex.shoppinglistcalc.SettingsActivity;

/** Adds system-bar padding to the settings page header and footer. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final LinearLayout header;
    public final SettingsActivity activity;
    public final LinearLayout footer;

    public InsetsListener(LinearLayout header, SettingsActivity settingsActivity, LinearLayout footer) {
        this.header = header;
        this.activity = settingsActivity;
        this.footer = footer;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        SettingsActivity activity = this.activity;
        // setPadding replaces the old padding, so repeated dispatches do not pile up; e.g. a 63 px
        // top inset with dp(8) = 21 gives 84 px.
        this.header.setPadding(activity.dp(16), activity.dp(8) + windowInsets.getSystemWindowInsetTop(), activity.dp(16), activity.dp(8));
        this.footer.setPadding(0, 0, 0, windowInsets.getSystemWindowInsetBottom());
        View pageScroll = activity.pageScroll;
        if (pageScroll == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pageScroll");
            throw null;
        }
        // Posting defers the runnable to the view's message queue, so it runs after this callback
        // and the padding changes have returned.
        pageScroll.post(new PriceUpdateRunnable(activity, 1));
        return windowInsets;
    }
}
