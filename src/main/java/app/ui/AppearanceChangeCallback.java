/*
 * Receives a parsed Appearance together with the text it came from and stores the Appearance as
 * the panel's state. It then moves the theme spinner to match, redraws the panel through
 * AppearancePanel.refresh and writes the text into the hex input. The remaining constructor
 * arguments are only forwarded to refresh.
 */
package app.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AppearanceChangeCallback implements Function2 {
    public final AppearancePanel panel;
    public final Spinner themeSpinner;
    public final Ref.BooleanRef guard;
    public final LinearLayout container;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView valueText;
    public final TextView accentText;
    public final Button button;
    public final ArrayList seekBars;
    public final SettingsActivity activity;
    public final ArrayList channelLabels;
    /**
     * These lists are untyped here; their contents are only passed through to refresh.
     */
    public final ArrayList channelNames;

    public AppearanceChangeCallback(AppearancePanel panel, Spinner themeSpinner, Ref.BooleanRef guard, LinearLayout container, TextView primaryText, TextView secondaryText, TextView valueText, TextView accentText, Button button, ArrayList seekBars, SettingsActivity activity, ArrayList channelLabels, ArrayList channelNames) {
        this.panel = panel;
        this.themeSpinner = themeSpinner;
        this.guard = guard;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.valueText = valueText;
        this.accentText = accentText;
        this.button = button;
        this.seekBars = seekBars;
        this.activity = activity;
        this.channelLabels = channelLabels;
        this.channelNames = channelNames;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object raw) {
        Appearance appearance = (Appearance) value;
        String text = (String) raw;
        Intrinsics.checkNotNullParameter(appearance, "value");
        Intrinsics.checkNotNullParameter(text, "raw");
        AppearancePanel panel = this.panel;
        panel.state = appearance;
        // State is stored before setSelection, so if the spinner's listener fires it finds the
        // theme already equal and skips a second refresh.
        this.themeSpinner.setSelection(Appearance.THEMES.indexOf(appearance.theme));
        AppearancePanel.refresh(this.guard, panel, this.container, this.primaryText, this.secondaryText, this.valueText, this.accentText, this.button, this.seekBars, this.activity, this.channelLabels, this.channelNames);
        TextView hex = panel.hexInput;
        if (hex != null) {
            hex.setText(text);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("hex");
        throw null;
    }
}
