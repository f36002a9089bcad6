/*
 * Static helpers for colour contrast, system-bar styling and reading saved state. contrastRatio
 * builds on relativeLuminance, which builds on linearChannel. pickReadableColor and
 * contrastingColor use that ratio to choose text colours that stay readable on the given
 * backgrounds. applyTheme puts an Appearance's palette surface colour on the window bars,
 * loadAppearance rebuilds an Appearance from SharedPreferences, and parseItem turns one JSON
 * object into a ListItem, with defaults for missing or invalid fields.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowInsetsController;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONObject;

public abstract class ThemeKt {

    /**
     * Returns color unchanged when it reaches a contrast ratio of at least 4.5 against every
     * background, which includes the case where no backgrounds are given. Otherwise it picks black
     * or white as a target, whichever has the larger worst-case contrast, and blends color towards
     * that target.
     */
    public static int pickReadableColor(int color, int... backgrounds) {
        boolean readable;
        int length = backgrounds.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                readable = true;
                break;
            }
            if (!(contrastRatio(color, backgrounds[index]) >= 4.5d)) {
                readable = false;
                break;
            }
            index++;
        }
        if (readable) {
            return color;
        }
        if (backgrounds.length == 0) {
            throw new NoSuchElementException();
        }
        // -16777216 is opaque black (0xFF000000) and -1 below is opaque white. Black is the
        // starting target, so a tie in worst-case contrast keeps black.
        int target = -16777216;
        double minBlackContrast = contrastRatio(-16777216, backgrounds[0]);
        int lastIndex = backgrounds.length - 1;
        for (int k = 1; k <= lastIndex; k++) {
            minBlackContrast = Math.min(minBlackContrast, contrastRatio(-16777216, backgrounds[k]));
        }
        if (backgrounds.length == 0) {
            throw new NoSuchElementException();
        }
        double minWhiteContrast = contrastRatio(-1, backgrounds[0]);
        for (int k = 1; k <= lastIndex; k++) {
            minWhiteContrast = Math.min(minWhiteContrast, contrastRatio(-1, backgrounds[k]));
        }
        // Switches to white only when white's weakest contrast beats black's weakest.
        if (!(minBlackContrast >= minWhiteContrast)) {
            target = -1;
        }
        // Blend towards black or white in 1% steps until every background is readable
        for (int step = 1; step <= 100; step++) {
            int red = Color.red(color);
            // The blend uses integer division, so red 200 blended towards black at step 30 gives
            // 200 + (0 - 200) * 30 / 100 = 140.
            int blendedRed = (((Color.red(target) - red) * step) / 100) + red;
            int green = Color.green(color);
            int blendedGreen = (((Color.green(target) - green) * step) / 100) + green;
            int blue = Color.blue(color);
            int candidate = Color.rgb(blendedRed, blendedGreen, (((Color.blue(target) - blue) * step) / 100) + blue);
            boolean allReadable = true;
            for (int background : backgrounds) {
                if (!(contrastRatio(candidate, background) >= 4.5d)) {
                    allReadable = false;
                    break;
                }
            }
            if (allReadable) {
                return candidate;
            }
        }
        // Reached only when no step passes. Step 100 already equals target, so this returns the
        // last candidate that was tried.
        return target;
    }

    /**
     * Paints both system bars with the palette surface colour and asks for dark bar icons when the
     * theme is light.
     */
    public static final void applyTheme(BaseActivity activity, Appearance appearance) {
        Intrinsics.checkNotNullParameter(appearance, "a");
        activity.getWindow().setStatusBarColor(appearance.getPalette().surface);
        activity.getWindow().setNavigationBarColor(appearance.getPalette().surface);
        int sdk = Build.VERSION.SDK_INT;
        int flags = 0;
        // From API 30 the insets controller is used. 24 is the light status-bar bit (8) plus the
        // light navigation-bar bit (16), and 0 clears both.
        if (sdk >= 30) {
            WindowInsetsController windowInsetsController = activity.getWindow().getDecorView().getWindowInsetsController();
            if (windowInsetsController != null) {
                WindowHelper.setLightSystemBars(windowInsetsController, appearance.isLight() ? 24 : flags);
            }
        } else {
            View decorView = activity.getWindow().getDecorView();
            if (appearance.isLight()) {
                // The light navigation-bar flag (16) exists only from API 26. 8192 is the light
                // status-bar flag and is set for every light theme below API 30.
                if (sdk >= 26) {
                    flags = 16;
                }
                flags |= 8192;
            }
            // Also runs for dark themes, with 0, so light-bar flags left by an earlier theme are
            // cleared.
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Clamps value into 0..max: (-3, 10) gives 0 and (15, 10) gives 10. A negative max is an empty
     * range and throws.
     */
    public static int clampToRange(int value, int max) {
        if (max < 0) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum 0.");
        }
        return value < 0 ? 0 : value > max ? max : value;
    }

    /**
     * The result runs from 1 for equal luminance up to 21 for black against white, (1 + 0.05) / (0
     * + 0.05). Swapping the arguments gives the same value.
     */
    public static double contrastRatio(int first, int second) {
        double firstLuminance = relativeLuminance(first);
        double secondLuminance = relativeLuminance(second);
        double lighter = Math.max(firstLuminance, secondLuminance);
        double darker = Math.min(firstLuminance, secondLuminance);
        return (lighter + 0.05d) / (darker + 0.05d);
    }

    public static int contrastingColor(int background) {
        // Returns whichever of black or white contrasts more with the background; a tie goes to
        // black.
        return contrastRatio(-16777216, background) >= contrastRatio(-1, background) ? -16777216 : -1;
    }

    /**
     * Converts an 8-bit sRGB channel to linear light. Small values use the straight segment and
     * the rest use the 2.4 power curve, so 0 maps to 0 and 255 maps to 1.
     */
    public static final double linearChannel(int channel) {
        double d = channel / 255.0d;
        return d <= 0.04045d ? d / 12.92d : Math.pow((d + 0.055d) / 1.055d, 2.4d);
    }

    /**
     * An unknown or stale theme name falls back to midnight, so the result always holds a name
     * that is in THEMES.
     */
    public static Appearance loadAppearance(SharedPreferences preferences) {
        String theme = "midnight";
        String stored = preferences.getString("appearance_theme", "midnight");
        List themes = Appearance.THEMES;
        Intrinsics.checkNotNullParameter(themes, "<this>");
        if (themes.contains(stored)) {
            Intrinsics.checkNotNull(stored);
            theme = stored;
        }
        // OR-ing with 0xFF000000 forces the stored accent to full opacity, whatever alpha was
        // saved.
        return new Appearance(theme, preferences.getInt("appearance_accent", -8530948) | (-16777216));
    }

    /**
     * Weights the linear channels so that green counts most and blue least; white gives 1 and
     * black gives 0.
     */
    public static final double relativeLuminance(int color) {
        double red = linearChannel(Color.red(color)) * 0.2126d;
        double redGreen = (linearChannel(Color.green(color)) * 0.7152d) + red;
        return (linearChannel(Color.blue(color)) * 0.0722d) + redGreen;
    }

    /**
     * A missing or non-string name becomes empty. A price that is missing, negative, NaN or
     * infinite becomes 0, and a quantity that is any of these becomes 1.
     */
    public static ListItem parseItem(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "obj");
        ListItem item = new ListItem();
        Object rawName = json.opt("name");
        String name = rawName instanceof String ? (String) rawName : null;
        if (name == null) {
            name = "";
        }
        // Trim whitespace and control characters from both ends
        int end = name.length() - 1;
        // The first phase moves start past characters at or below a space. Once a visible
        // character is found, the scan moves end backwards instead. "  Milk\n" trims to "Milk",
        // and an all-blank name ends with start past end, which gives an empty string.
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            boolean blank = Intrinsics.compare(name.charAt(!startFound ? start : end), 32) <= 0;
            if (startFound) {
                if (!blank) {
                    break;
                } else {
                    end--;
                }
            } else if (blank) {
                start++;
            } else {
                startFound = true;
            }
        }
        item.name = name.subSequence(start, end + 1).toString();
        Double price = Double.valueOf(json.optDouble("price", 0.0d));
        // The abs check rejects NaN and both infinities, and the second check rejects negatives;
        // for example, -2 becomes null and then 0.
        if (!(Math.abs(price.doubleValue()) <= Double.MAX_VALUE && price.doubleValue() >= 0.0d)) {
            price = null;
        }
        item.price = price != null ? price.doubleValue() : 0.0d;
        Double quantity = Double.valueOf(json.optDouble("qty", 1.0d));
        if (!(Math.abs(quantity.doubleValue()) <= Double.MAX_VALUE && quantity.doubleValue() >= 0.0d)) {
            quantity = null;
        }
        item.quantity = quantity != null ? quantity.doubleValue() : 1.0d;
        item.byWeight = json.optBoolean("byWeight", false);
        return item;
    }
}
