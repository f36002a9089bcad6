/*
 * The constructor builds a vertical settings section with a preview card, a theme spinner, a row
 * of six accent swatches and a hidden custom block. The custom block holds a hex field, three RGB
 * seek bars with labels, a note and a reset button. Every listener receives the same guard flag
 * and preview views; after changing panel.state, they call refresh to repaint. refresh recolours
 * the preview from the state's palette and writes the colour back into the hex field, bars and
 * labels while the guard is raised. That way the listeners ignore writes they did not cause. The
 * state field is the one mutable value that all these parts read.
 */
package app.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import io.github.talvabex.shoppinglistcalc.R;
import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A settings section that previews the appearance live and lets the user
 * change the theme, the accent colour and custom RGB values.
 */
public final class AppearancePanel {
    /**
     * Context for creating views, resolving strings and converting dp to pixels.
     */
    public final SettingsActivity activity;
    /**
     * Built only after the first refresh; it keeps the spinner and the shared views so it can
     * repeat the same refresh.
     */
    public final AppearanceChangeCallback sync;
    /**
     * Current theme and accent colour; listeners replace it, and refresh only reads it.
     */
    public Appearance state;

    public final LinearLayout layout;
    public final Button customToggle;
    public final LinearLayout customControls;
    /**
     * Also read by refresh and by HexColorWatcher, so it must be assigned before either runs.
     */
    public final EditText hexInput;

    public AppearancePanel(SettingsActivity settingsActivity, Appearance appearance) {
        Intrinsics.checkNotNullParameter(appearance, "initial");
        this.activity = settingsActivity;
        this.state = appearance;
        // One guard for the whole panel: refresh sets it true while writing to the controls, and
        // the control listeners skip their work while it is set.
        final Ref.BooleanRef updating = new Ref.BooleanRef();

        LinearLayout panel = new LinearLayout(settingsActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(0, 0, 0, dp(settingsActivity, 8));
        this.layout = panel;

        LinearLayout previewFrame = new LinearLayout(settingsActivity);
        previewFrame.setOrientation(LinearLayout.VERTICAL);
        previewFrame.setPadding(dp(settingsActivity, 12), dp(settingsActivity, 12), dp(settingsActivity, 12), dp(settingsActivity, 12));

        TextView title = new TextView(settingsActivity);
        // The order of addView calls below, not of creation, sets the vertical order inside the
        // card.
        title.setText(R.string.appearance_preview_title);
        title.setTextSize(12f);

        TextView note = new TextView(settingsActivity);
        note.setText(R.string.appearance_preview_note);
        note.setTextSize(13f);
        note.setPadding(0, dp(settingsActivity, 8), 0, 0);

        TextView sampleTitle = new TextView(settingsActivity);
        sampleTitle.setText(R.string.appearance_sample_title);
        sampleTitle.setTextSize(18f);

        TextView sampleText = new TextView(settingsActivity);
        sampleText.setText(R.string.appearance_sample_text);
        sampleText.setTextSize(14f);
        sampleText.setPadding(0, dp(settingsActivity, 6), 0, dp(settingsActivity, 6));

        Button sampleButton = new Button(settingsActivity);
        sampleButton.setText(R.string.appearance_sample_button);
        // Part of the preview only; refresh repaints it but it takes no clicks.
        sampleButton.setClickable(false);

        previewFrame.addView(title);
        previewFrame.addView(sampleTitle);
        previewFrame.addView(sampleText);
        previewFrame.addView(sampleButton);
        previewFrame.addView(note);
        panel.addView(previewFrame);

        addSectionHeader(settingsActivity, panel, settingsActivity.getString(R.string.appearance_theme));

        final Spinner themeSpinner = new Spinner(settingsActivity);
        themeSpinner.setContentDescription(settingsActivity.getString(R.string.appearance_theme));
        // Labels are resolved in THEME_LABELS order, while the selection is found by index in
        // THEMES, so the two lists must share one order and length.
        Iterable themeLabelIds = Appearance.THEME_LABELS;
        ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(themeLabelIds, 10));
        for (Object themeLabelId : themeLabelIds) {
            labels.add(settingsActivity.getString(((Number) themeLabelId).intValue()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(settingsActivity, android.R.layout.simple_spinner_dropdown_item, labels);
        themeSpinner.setAdapter(adapter);
        themeSpinner.setSelection(Appearance.THEMES.indexOf(this.state.theme));
        themeSpinner.setMinimumHeight(dp(settingsActivity, 48));
        panel.addView(themeSpinner);

        addSectionHeader(settingsActivity, panel, settingsActivity.getString(R.string.appearance_accent));

        LinearLayout swatchLayout = new LinearLayout(settingsActivity);
        // Six ARGB colours held as longs and cast to int per swatch; labelIds is read with the
        // same counter, so both lists must stay the same length and order.
        final List colorValues = ArraysKt.asList(new Long[]{4286436348L, 4289170426L, 4294210230L, 4294677052L, 4294626325L, 4283096704L});
        final List labelIds = ArraysKt.asList(new Integer[]{R.string.appearance_blue_accent, R.string.appearance_purple_accent, R.string.appearance_pink_accent, R.string.appearance_orange_accent, R.string.appearance_yellow_accent, R.string.appearance_green_accent});

        EditText hexInput = new EditText(settingsActivity);
        hexInput.setHint("#RRGGBB");
        hexInput.setContentDescription(settingsActivity.getString(R.string.appearance_hex_accent));
        hexInput.setSingleLine(true);
        // Letters are typed in upper case; HexColorWatcher accepts either case anyway.
        hexInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        this.hexInput = hexInput;
        // seekBars and channelLabels are filled in red, green, blue order below, and refresh reads
        // them at the same index as channelNames and its channel values.
        final ArrayList seekBars = new ArrayList();
        final ArrayList channelLabels = new ArrayList();
        Iterable channelNameIds = ArraysKt.asList(new Integer[]{R.string.appearance_red, R.string.appearance_green, R.string.appearance_blue});
        final ArrayList channelNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(channelNameIds, 10));
        for (Object channelNameId : channelNameIds) {
            channelNames.add(settingsActivity.getString(((Number) channelNameId).intValue()));
        }
        final LinearLayout previewFrameFinal = previewFrame;
        final TextView titleFinal = title;
        final TextView noteFinal = note;
        final TextView sampleTitleFinal = sampleTitle;
        final TextView sampleTextFinal = sampleText;
        final Button sampleButtonFinal = sampleButton;
        List channelDescriptionIds = ArraysKt.asList(new Integer[]{R.string.appearance_red_channel, R.string.appearance_green_channel, R.string.appearance_blue_channel});

        int colorIndex = 0;
        // colorIndex counts swatches so each colour is paired with its label id at the same
        // position.
        for (Object colorObj : colorValues) {
            final int currentIndex = colorIndex;
            if (currentIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Button swatch = new Button(settingsActivity);
            long colorFinal = ((Number) colorObj).longValue();
            swatch.setText("\u25cf");
            swatch.setContentDescription(settingsActivity.getString(((Number) labelIds.get(currentIndex)).intValue()));
            // Casting the long keeps its low 32 bits, so e.g. 0xFF112233L becomes the negative int
            // 0xFF112233 with its alpha byte intact.
            int argb = (int) colorFinal;
            swatch.setTextColor(ThemeKt.contrastingColor(argb));
            swatch.setBackgroundTintList(ColorStateList.valueOf(argb));
            swatch.setPadding(0, 0, 0, 0);
            swatch.setMinimumWidth(0);
            swatch.setMinimumHeight(dp(settingsActivity, 48));
            // Each swatch listener carries its own colour plus the shared guard and preview views,
            // so a tap can set the state and call refresh.
            swatch.setOnClickListener(new AppearanceClickListener(this, colorFinal, updating, previewFrameFinal, titleFinal, noteFinal, sampleTitleFinal, sampleTextFinal, sampleButtonFinal, seekBars, settingsActivity, channelLabels, channelNames));
            // Width 0 with weight 1 makes the swatches split the row equally, whatever their text
            // width.
            swatchLayout.addView(swatch, new LinearLayout.LayoutParams(0, dp(settingsActivity, 48), 1f));
            colorIndex = currentIndex + 1;
        }
        panel.addView(swatchLayout);

        Button customToggle = new Button(settingsActivity);
        customToggle.setAllCaps(false);
        customToggle.setOnClickListener(new ClickDispatcher(0, this));
        this.customToggle = customToggle;
        panel.addView(customToggle);

        LinearLayout customControls = new LinearLayout(settingsActivity);
        customControls.setOrientation(LinearLayout.VERTICAL);
        this.customControls = customControls;
        panel.addView(customControls);
        // Hides the custom block at start; it reads both customControls and customToggle, so it
        // must come after both are assigned.
        setCustomVisible(false);

        EditText hexInput2 = this.hexInput;
        if (hexInput2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hex");
            throw null;
        }
        customControls.addView(hexInput2);
        int channelCount = channelNames.size();
        // For each channel a label and a bar are added in turn, and both are appended to their
        // lists at the same index that refresh uses.
        for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
            String channelName = (String) channelNames.get(channelIndex);
            TextView channelLabel = new TextView(settingsActivity);
            channelLabel.setText(channelName);
            channelLabel.setTextSize(14f);
            LinearLayout customControls2 = this.customControls;
            if (customControls2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customControls");
                throw null;
            }
            customControls2.addView(channelLabel);
            channelLabels.add(channelLabel);
            SeekBar channelBar = new SeekBar(settingsActivity);
            // One byte per channel, so progress 0 to 255 maps straight onto Color.red, green or
            // blue.
            channelBar.setMax(255);
            channelBar.setContentDescription(settingsActivity.getString(((Number) channelDescriptionIds.get(channelIndex)).intValue()));
            channelBar.setMinimumHeight(dp(settingsActivity, 40));
            seekBars.add(channelBar);
            LinearLayout customControls3 = this.customControls;
            if (customControls3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customControls");
                throw null;
            }
            // Width -1 is MATCH_PARENT, so the bar spans the block at a fixed 48 dp height.
            customControls3.addView(channelBar, new LinearLayout.LayoutParams(-1, dp(settingsActivity, 48)));
            channelBar.setOnSeekBarChangeListener(new ColorSeekBarListener(this, sampleButton, previewFrame, title, note, sampleTitle, sampleText, updating, settingsActivity, seekBars, channelLabels, channelNames));
        }
        LinearLayout customControlsFinal = this.customControls;
        if (customControlsFinal == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customControls");
            throw null;
        }
        TextView colorNote = new TextView(settingsActivity);
        colorNote.setText(R.string.appearance_custom_color_note);
        colorNote.setTextSize(14f);
        customControlsFinal.addView(colorNote);

        // Attached only after all controls exist, since its refresh call writes to the hex field,
        // bars and labels.
        themeSpinner.setOnItemSelectedListener(new ThemeSpinnerListener(this, sampleButton, previewFrame, title, note, sampleTitle, sampleText, updating, settingsActivity, seekBars, channelLabels, channelNames));
        EditText hexInput3 = this.hexInput;
        if (hexInput3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hex");
            throw null;
        }
        hexInput3.addTextChangedListener(new HexColorWatcher(this, sampleButton, previewFrame, title, note, sampleTitle, sampleText, updating, settingsActivity, seekBars, channelLabels, channelNames));

        // The first fill of hex field, bars and labels from the initial state; their listeners are
        // already attached, and the raised guard keeps them from acting on it.
        refresh(updating, this, previewFrame, title, note, sampleTitle, sampleText, sampleButton, seekBars, settingsActivity, channelLabels, channelNames);
        this.sync = new AppearanceChangeCallback(this, themeSpinner, updating, previewFrame, title, note, sampleTitle, sampleText, sampleButton, seekBars, settingsActivity, channelLabels, channelNames);

        LinearLayout customControls4 = this.customControls;
        if (customControls4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customControls");
            throw null;
        }
        Button resetButton = new Button(settingsActivity);
        resetButton.setText(R.string.appearance_reset_colors);
        final Spinner spinnerFinal = themeSpinner;
        // The reset button gets the spinner as well, so it can also move the theme selection.
        resetButton.setOnClickListener(new ResetThemeListener(this, spinnerFinal, updating, previewFrame, title, note, sampleTitle, sampleText, sampleButton, seekBars, settingsActivity, channelLabels, channelNames));
        customControls4.addView(resetButton);
    }

    public static final void addSectionHeader(SettingsActivity activity, LinearLayout layout, String text) {
        TextView header = new TextView(activity);
        header.setText(text);
        header.setTextSize(14f);
        header.setPadding(0, dp(activity, 8), 0, dp(activity, 4));
        layout.addView(header);
    }

    /**
     * Repaints every preview view and control from panel.state. It raises the guard first and
     * lowers it only at the end, so the writes to the hex field and seek bars inside do not
     * trigger state changes.
     */
    public static final void refresh(Ref.BooleanRef updating, AppearancePanel panel, LinearLayout previewFrame, TextView title, TextView note, TextView sampleTitle, TextView sampleText, Button sampleButton, ArrayList seekBars, Activity activity, ArrayList channelLabels, List channelNames) {
        updating.element = true;
        ColorScheme palette = panel.state.getPalette();
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(palette.surface);
        frame.setStroke(dp(activity, 1), palette.stroke);
        frame.setCornerRadius(dp(activity, 8));
        previewFrame.setBackground(frame);
        title.setTextColor(palette.stroke);
        note.setTextColor(palette.background);
        // The sample title uses the accent only through pickReadableColor, which compares it with
        // the palette's surface, secondary and highlight colours.
        sampleTitle.setTextColor(ThemeKt.pickReadableColor(panel.state.color, palette.surface, palette.secondary, palette.highlight));
        sampleText.setTextColor(palette.background);
        sampleButton.setBackgroundColor(panel.state.color);
        sampleButton.setTextColor(ThemeKt.contrastingColor(panel.state.color));
        EditText hex = panel.hexInput;
        if (hex == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hex");
            throw null;
        }
        // The mask 16777215 (0xFFFFFF) drops the alpha byte, so 0xFF3366CC is written as
        // "#3366CC"; Locale.ROOT keeps the digits ASCII.
        hex.setText(String.format(Locale.ROOT, "#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(16777215 & panel.state.color)}, 1)));
        // Clears any error message shown on the field, since the text now holds a valid colour.
        hex.setError(null);
        List channelValues = ArraysKt.asList(new Integer[]{Color.red(panel.state.color), Color.green(panel.state.color), Color.blue(panel.state.color)});
        int i = 0;
        // Walks the bars with a manual index that also reads channelValues, channelLabels and
        // channelNames, so all four must hold at least as many entries as seekBars.
        for (Object seekBarObj : seekBars) {
            int idx = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SeekBar seekBar = (SeekBar) seekBarObj;
            // setProgress reports to the bar's listener even though no user is dragging; the
            // raised guard makes that report harmless.
            seekBar.setProgress(((Number) channelValues.get(i)).intValue());
            ((TextView) channelLabels.get(i)).setText(activity.getString(R.string.appearance_channel_value, channelNames.get(i), channelValues.get(i)));
            i = idx;
        }
        updating.element = false;
    }

    /**
     * Shows or collapses the custom block and relabels the toggle with one of two glyphs inserted
     * into its format string, matching the new state.
     */
    public final void setCustomVisible(boolean visible) {
        LinearLayout controls = this.customControls;
        if (controls == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customControls");
            throw null;
        }
        controls.setVisibility(visible ? View.VISIBLE : View.GONE);
        Button button = this.customToggle;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customToggle");
            throw null;
        }
        SettingsActivity settingsActivity = this.activity;
        Object[] format = new Object[1];
        format[0] = visible ? "\u25B4" : "\u25BE";
        button.setText(settingsActivity.getString(R.string.appearance_custom_color, format));
    }

    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncation; e.g. density 2.625 turns 12
     * dp into 31.5 + 0.5 = 32 px.
     */
    public static final int dp(Activity activity, int value) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return (int) ((value * metrics.density) + 0.5f);
    }
}
