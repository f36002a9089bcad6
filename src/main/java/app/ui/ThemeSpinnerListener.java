/*
 * Applies a theme picked in the spinner to the appearance panel while keeping the accent colour,
 * then redraws the panel through AppearancePanel.refresh. Spinner positions map straight onto
 * Appearance.THEMES, so the adapter must list the themes in the same order.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AppearancePanel panel;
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

    public ThemeSpinnerListener(AppearancePanel panel, Button button, LinearLayout container, TextView primaryText, TextView secondaryText, TextView valueText, TextView accentText, Ref.BooleanRef guard, SettingsActivity activity, ArrayList seekBars, ArrayList channelLabels, ArrayList channelNames) {
        this.panel = panel;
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

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        AppearancePanel panel = this.panel;
        String current = panel.state.theme;
        List themes = Appearance.THEMES;
        // Android also reports a selection when setSelection is called from code. The other
        // handlers store the new state before calling it, so the names match here and no second
        // refresh runs.
        if (!Intrinsics.areEqual(current, themes.get(position))) {
            // Mask 2 keeps the current colour, so the 0 passed as the colour is not used; for
            // example, position 2 gives paper with the old accent.
            panel.state = Appearance.copy(panel.state, (String) themes.get(position), 0, 2);
            AppearancePanel.refresh(this.guard, this.panel, this.container, this.primaryText, this.secondaryText, this.valueText, this.accentText, this.button, this.seekBars, this.activity, this.channelLabels, this.channelNames);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
    }
}
