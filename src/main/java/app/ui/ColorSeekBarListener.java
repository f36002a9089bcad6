/*
 * Turns movement of three colour sliders into a new accent colour for the appearance panel. Only
 * user drags count: changes made while the guard flag is set, or changes not made by the user,
 * are ignored. The theme is kept, and the panel is redrawn through AppearancePanel.refresh, which
 * receives every other stored field.
 */
package app.ui;

import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Ref.BooleanRef guard;
    public final AppearancePanel panel;
    public final ArrayList seekBars;
    public final LinearLayout container;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView valueText;
    public final TextView accentText;
    public final Button button;
    public final SettingsActivity activity;
    public final ArrayList channelLabels;
    public final ArrayList channelNames;

    public ColorSeekBarListener(AppearancePanel panel, Button button, LinearLayout container, TextView primaryText, TextView secondaryText, TextView valueText, TextView accentText, Ref.BooleanRef guard, SettingsActivity activity, ArrayList seekBars, ArrayList channelLabels, ArrayList channelNames) {
        this.guard = guard;
        this.panel = panel;
        this.seekBars = seekBars;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.valueText = valueText;
        this.accentText = accentText;
        this.button = button;
        this.activity = activity;
        this.channelLabels = channelLabels;
        this.channelNames = channelNames;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "s");
        Ref.BooleanRef guard = this.guard;
        // Together, these two checks block every update that is not a user drag made while the
        // guard is inactive.
        if (!guard.element && fromUser) {
            AppearancePanel panel = this.panel;
            Appearance state = panel.state;
            ArrayList seekBars = this.seekBars;
            // Sliders 0, 1 and 2 give red, green and blue. The colour is rebuilt from all three
            // slider positions, not only the one that moved. Mask 1 keeps the theme, so the null
            // theme argument is not used.
            panel.state = Appearance.copy(state, null, Color.rgb(((SeekBar) seekBars.get(0)).getProgress(), ((SeekBar) seekBars.get(1)).getProgress(), ((SeekBar) seekBars.get(2)).getProgress()), 1);
            AppearancePanel.refresh(guard, this.panel, this.container, this.primaryText, this.secondaryText, this.valueText, this.accentText, this.button, seekBars, this.activity, this.channelLabels, this.channelNames);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "s");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "s");
    }
}
