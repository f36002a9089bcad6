/*
 * Reset-button handler for the appearance settings. It replaces the panel's state with a default
 * Appearance (the midnight theme and the default accent), selects the first spinner entry and
 * redraws the panel. The other constructor arguments exist only to be passed to
 * AppearancePanel.refresh.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class ResetThemeListener implements View.OnClickListener {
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
    public final ArrayList channelNames;

    public ResetThemeListener(AppearancePanel panel, Spinner themeSpinner, Ref.BooleanRef guard, LinearLayout container, TextView primaryText, TextView secondaryText, TextView valueText, TextView accentText, Button button, ArrayList seekBars, SettingsActivity activity, ArrayList channelLabels, ArrayList channelNames) {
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

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A fresh default rather than a copy, so both the theme and the colour are reset.
        Appearance appearance = new Appearance();
        AppearancePanel panel = this.panel;
        panel.state = appearance;
        // Position 0 is midnight in Appearance.THEMES. Because the state is set first, the spinner
        // listener sees the same theme and does not refresh again.
        this.themeSpinner.setSelection(0);
        AppearancePanel.refresh(this.guard, panel, this.container, this.primaryText, this.secondaryText, this.valueText, this.accentText, this.button, this.seekBars, this.activity, this.channelLabels, this.channelNames);
    }
}
