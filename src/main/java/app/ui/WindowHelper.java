/*
 * Two static wrappers: one stops the window decor from fitting system windows, and one sets the
 * system bar appearance flags.
 */
package app.ui;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class WindowHelper {
    public static void disableFitSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setLightSystemBars(WindowInsetsController windowInsetsController, int appearance) {
        // The second argument is a mask; only its bits are changed, and the rest of the appearance
        // flags are kept.
        windowInsetsController.setSystemBarsAppearance(appearance, 24);
    }
}
