/*
 * Click handler for one colour choice in the appearance settings. It replaces the accent colour in
 * the panel's state, keeps the theme, and then redraws the panel. The other constructor arguments
 * are stored only to be passed on to AppearancePanel.refresh.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

public final class AppearanceClickListener implements View.OnClickListener {
    public final AppearancePanel panel;
    /**
     * Stored as a long and narrowed to an int ARGB value on click, which keeps its low 32 bits.
     */
    public final long color;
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

    public AppearanceClickListener(AppearancePanel panel, long color, Ref.BooleanRef guard, LinearLayout container, TextView primaryText, TextView secondaryText, TextView valueText, TextView accentText, Button button, ArrayList seekBars, SettingsActivity activity, ArrayList channelLabels, ArrayList channelNames) {
        this.panel = panel;
        this.color = color;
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
        AppearancePanel panel = this.panel;
        // Mask 1 keeps the current theme and takes this.color, so the null theme argument is never
        // used.
        panel.state = Appearance.copy(panel.state, null, (int) this.color, 1);
        AppearancePanel.refresh(this.guard, panel, this.container, this.primaryText, this.secondaryText, this.valueText, this.accentText, this.button, this.seekBars, this.activity, this.channelLabels, this.channelNames);
    }
}
