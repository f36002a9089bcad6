/*
 * The settings screen, built in code: appearance (theme and accent), language, how prices are
 * entered, the money format with a custom editor, links, and a reset of all settings. Entry and
 * preset money formats are stored when chosen; the appearance and a custom money format are
 * stored when the screen is closed.
 */
package io.github.talvabex.shoppinglistcalc;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.ActivityAction;
import app.ui.Appearance;
import app.ui.AppearancePanel;
import app.ui.BackCallbackRegistrar;
import app.ui.ChoiceClickListener;
import app.ui.InsetsListener;
import app.ui.LanguagePrefs;
import app.ui.ListStore;
import app.ui.NumberFormatter;
import app.ui.SettingsBackCallback;
import app.ui.SettingsClickListener;
import app.ui.SettingsRadioListener;
import app.ui.ThemeKt;
import app.ui.WindowHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The screen keeps its choices as a text snapshot: savedState is taken when loading ends or a
 * custom format is applied, and handleBack compares it with a fresh currentState to decide whether
 * to ask before closing.
 */
public final class SettingsActivity extends app.ui.BaseActivity {
    public ListStore store;
    /**
     * True only while loadState sets the controls; its check calls still fire the radio listeners
     * attached in onCreate.
     */
    public boolean loading;
    /**
     * The key last passed to saveSetting.
     */
    public String trackedSetting;
    /**
     * currentState's text at the last load or custom apply; while the live text equals it,
     * handleBack closes without asking.
     */
    public String savedState;
    public ScrollView pageScroll;
    public AppearancePanel appearancePanel;
    public RadioGroup entryGroup;
    public RadioGroup moneyGroup;
    public LinearLayout customFormat;
    public EditText customUnit;
    public EditText customDecimals;
    public CheckBox customSuffix;
    public TextView preview;
    /**
     * The format the preview renders; loadState sets it from the store and the custom path of
     * saveSetting from the custom fields.
     */
    public NumberFormatter moneyFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = new ListStore(this);
        // From API 30 the window no longer fits system windows itself, and insets reach the
        // listener set on root below, which is given the header and footer.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowHelper.disableFitSystemWindows(getWindow());
        }
        // Read before any view is built, since the root's background and the tints applied at the
        // end use it.
        Appearance appearance = ThemeKt.loadAppearance(store.prefs);
        ThemeKt.applyTheme(this, appearance);

        LinearLayout root = column();
        root.setBackgroundColor(appearance.getPalette().surface);
        LinearLayout header = new LinearLayout(this);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.settings);
        title.setTextSize(22f);
        // Width 0 with weight 1 lets the title take all the width the button leaves; -2 is
        // wrap_content for the height.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        header.addView(button(R.string.close, 3));
        root.addView(header);

        pageScroll = new ScrollView(this);
        LinearLayout content = column();
        content.setPadding(dp(16), 0, dp(16), dp(16));
        pageScroll.addView(content);
        // Width -1 fills, and height 0 with weight 1 gives the scroll view the height between the
        // header and the footer.
        root.addView(pageScroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        // The footer has no children; it is handed to the insets listener together with the
        // header.
        LinearLayout footer = column();
        root.addView(footer);

        appearancePanel = new AppearancePanel(this, appearance);
        content.addView(appearancePanel.layout);

        AppearancePanel.addSectionHeader(this, content, getString(R.string.language));
        Button language = new Button(this);
        language.setText(R.string.language);
        language.setOnClickListener(v -> chooseLanguage());
        content.addView(language);

        AppearancePanel.addSectionHeader(this, content, getString(R.string.price_entry));
        // The stored entry_mode is the index of the checked option, so the order of these labels
        // fixes what each stored number means.
        entryGroup = radioGroup(content, new int[]{R.string.entry_decimal, R.string.entry_digits, R.string.entry_quick});

        AppearancePanel.addSectionHeader(this, content, getString(R.string.money_format));
        // Each of the four presets is labelled with its own rendering of 1234.5 and the custom
        // option comes fifth; loadState and handleBack rely on custom being child 4.
        String[] presets = new String[5];
        for (int i = 0; i < 4; i++) {
            presets[i] = presetMoneyFormat(i).format(1234.5);
        }
        presets[4] = getString(R.string.custom_format);
        moneyGroup = new RadioGroup(this);
        for (int i = 0; i < presets.length; i++) {
            RadioButton option = new RadioButton(this);
            option.setText(presets[i]);
            moneyGroup.addView(option);
        }
        content.addView(moneyGroup);
        customFormat = column();
        customUnit = new EditText(this);
        customUnit.setHint(R.string.custom_unit);
        customSuffix = new CheckBox(this);
        customSuffix.setText(R.string.custom_unit_after);
        customDecimals = new EditText(this);
        customDecimals.setHint(R.string.custom_decimals);
        customDecimals.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button applyCustom = new Button(this);
        applyCustom.setText(R.string.apply);
        applyCustom.setOnClickListener(v -> saveSetting("money"));
        customFormat.addView(customUnit);
        customFormat.addView(customSuffix);
        customFormat.addView(customDecimals);
        customFormat.addView(applyCustom);
        content.addView(customFormat);
        preview = new TextView(this);
        preview.setTextSize(18f);
        content.addView(preview);

        Button reset = button(R.string.reset_settings, 4);
        content.addView(reset);
        content.addView(button(R.string.source_code, 0));
        content.addView(button(R.string.report_issue, 1));
        content.addView(button(R.string.app_page, 2));

        // Attached before loadState, so its check calls reach these listeners.
        entryGroup.setOnCheckedChangeListener(new SettingsRadioListener(this, 0));
        moneyGroup.setOnCheckedChangeListener(new SettingsRadioListener(this, 1));
        loadState();
        MainActivity.applyThemeTints(appearance, root);
        // The preview keeps the palette's own colours
        appearancePanel.sync.invoke(appearance, appearancePanel.hexInput.getText().toString());
        // The theme spinner makes its text views at layout, so they are tinted as they are added
        appearancePanel.sync.themeSpinner.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                MainActivity.applyThemeTints(appearance, child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        root.setOnApplyWindowInsetsListener(new InsetsListener(header, this, footer));
        setContentView(root);
        // From API 33 back presses go through a callback registered on the dispatcher;
        // onBackPressed below sends other back presses to handleBack.
        if (Build.VERSION.SDK_INT >= 33) {
            BackCallbackRegistrar.registerBackCallback(getOnBackInvokedDispatcher(), new SettingsBackCallback(this));
        }
        // Only a recreated screen has a bundle, which holds the settings_scroll offset written in
        // onSaveInstanceState; the action is posted so it runs on a later pass of the main thread,
        // after setContentView.
        if (savedInstanceState != null) {
            pageScroll.post(new ActivityAction(this, savedInstanceState, 4));
        }
    }

    /** Fills the controls from the stored settings without storing anything back. */
    public final void loadState() {
        loading = true;
        // entry_mode indexes the entry options directly and defaults to the first.
        entryGroup.check(entryGroup.getChildAt(store.prefs.getInt("entry_mode", 0)).getId());
        moneyFormat = store.loadMoneyFormat();
        // 4 stands for custom; a stored format counts as a preset when both render 1234.5 alike,
        // so a stored euro format shows "1.234,50 €" and selects preset 1.
        int preset = 4;
        for (int i = 0; i < 4; i++) {
            if (presetMoneyFormat(i).format(1234.5).equals(moneyFormat.format(1234.5))) {
                preset = i;
            }
        }
        // The custom fields always receive the stored format, preset or not, so choosing Custom
        // starts from the format in use.
        customUnit.setText(moneyFormat.unit);
        customSuffix.setChecked(moneyFormat.suffixFirst);
        customDecimals.setText(String.valueOf(moneyFormat.decimals));
        // RadioGroup.check does nothing for the id already checked, so clearing first lets the
        // check below reach the listener even when the preset is unchanged, as after a reset.
        moneyGroup.clearCheck();
        moneyGroup.check(moneyGroup.getChildAt(preset).getId());
        loading = false;
        // Taken after loading ends, so the snapshot holds the values just set.
        savedState = currentState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the scroll offset is kept; on recreation the controls are refilled from the stored
        // settings.
        outState.putInt("settings_scroll", pageScroll.getScrollY());
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Position of the checked option among the group's children; with nothing checked the id is
     * -1, no view matches and the result is -1.
     */
    public static int checkedIndex(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    /**
     * Index 0 and any index other than 1 to 3 give the dollar format; the arguments run unit, the
     * flag the custom checkbox sets, decimal separator, grouping separator and decimals, as
     * "1.234,50 €" for index 1 shows.
     */
    public static NumberFormatter presetMoneyFormat(int index) {
        switch (index) {
            case 1:
                return new NumberFormatter("€", true, ',', '.', 2);
            case 2:
                return new NumberFormatter("£", false, '.', ',', 2);
            case 3:
                return new NumberFormatter("¥", false, '.', ',', 0);
            default:
                return new NumberFormatter("$", false, '.', ',', 2);
        }
    }

    /**
     * A decimals field that does not parse, such as an empty one, gives 2; custom formats always
     * use '.' for decimals and ',' for grouping, so "kr", unit after and "0" render 1234.5 as
     * "1,235 kr".
     */
    public final NumberFormatter customMoneyFormat() {
        int decimals;
        try {
            decimals = Integer.parseInt(customDecimals.getText().toString().trim());
        } catch (NumberFormatException e) {
            decimals = 2;
        }
        return new NumberFormatter(customUnit.getText().toString().trim(), customSuffix.isChecked(), '.', ',', decimals);
    }

    public final void applyMoneyFormat(NumberFormatter format) {
        moneyFormat = format;
    }

    /**
     * Renders the same sample value 1234.5 that the preset labels and currentState use.
     */
    public final void updatePreview() {
        preview.setText(moneyFormat.format(1234.5));
    }

    /** Stores the entry choice, or the custom money format, and keeps it as the tracked state. */
    public final void saveSetting(String key) {
        trackedSetting = key;
        // Any key other than "entry" takes the money path.
        if (key.equals("entry")) {
            // Math.max turns the -1 of an unchecked group into the first mode; savedState is left
            // as it was, so a changed entry mode still makes handleBack ask.
            store.prefs.edit().putInt("entry_mode", Math.max(0, checkedIndex(entryGroup))).apply();
        } else {
            applyMoneyFormat(customMoneyFormat());
            store.saveMoneyFormat(moneyFormat);
            updatePreview();
            // Refreshed after storing, so leaving straight after Apply asks nothing unless another
            // choice changed.
            savedState = currentState();
        }
    }

    /**
     * Joins the entry index, the money index, the custom fields' rendering of 1234.5 and the
     * panel's theme and colour, such as "1|4|1,235 kr|" followed by theme and colour; the custom
     * fields count even while a preset is checked.
     */
    public final String currentState() {
        Appearance appearance = appearancePanel.state;
        return checkedIndex(entryGroup) + "|" + checkedIndex(moneyGroup) + "|" + customMoneyFormat().format(1234.5)
                + "|" + appearance.theme + "|" + appearance.color;
    }

    /** Unchanged settings close at once; otherwise the changes are kept or dropped first. */
    public final void handleBack() {
        if (currentState().equals(savedState)) {
            closeSettings();
            return;
        }
        // Discard only finishes, so the appearance is not stored; values stored earlier on this
        // screen stay stored.
        new AlertDialog.Builder(this).setTitle(R.string.keep_changes).setNegativeButton(R.string.discard, (d, w) -> finish())
                .setPositiveButton(R.string.save, (d, w) -> {
                    // A checked custom format is stored here before closeSettings stores the
                    // appearance.
                    if (checkedIndex(moneyGroup) == 4) {
                        saveSetting("money");
                    }
                    closeSettings();
                }).show();
    }

    /** Stores the appearance and leaves. */
    public final void closeSettings() {
        Appearance appearance = appearancePanel.state;
        // The theme and accent are stored only here, so leaving by Discard drops them.
        store.prefs.edit().putString("appearance_theme", appearance.theme).putInt("appearance_accent", appearance.color).apply();
        finish();
    }

    public final void confirmReset() {
        new AlertDialog.Builder(this).setTitle(R.string.reset_settings).setMessage(R.string.reset_settings_message)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.reset, (d, w) -> {
                    // Removes the entry, appearance and money keys, so loadState below reads
                    // defaults, as the first entry mode and money preset.
                    store.prefs.edit().remove("entry_mode").remove("appearance_theme").remove("appearance_accent")
                            .remove("money_unit").remove("money_suffix").remove("money_decimal").remove("money_grouping")
                            .remove("money_decimals").apply();
                    Appearance defaults = new Appearance();
                    // The panel gets the default appearance and its colour as six hex digits; the
                    // mask drops the alpha byte, so 0xFFFFA7B6 would read "#FFA7B6".
                    appearancePanel.sync.invoke(defaults, String.format(Locale.ROOT, "#%06X", 16777215 & defaults.color));
                    // Reloading also refreshes savedState, so a back press right after a reset
                    // closes without asking.
                    loadState();
                }).show();
    }

    private void chooseLanguage() {
        // Each tag is named in its own language, such as "de" as "Deutsch", and the names keep the
        // order of tags so a picked position maps back to its tag.
        ArrayList<String> tags = new ArrayList<>(LanguagePrefs.SUPPORTED_LANGUAGES);
        String[] names = new String[tags.size()];
        for (int i = 0; i < names.length; i++) {
            Locale locale = Locale.forLanguageTag(tags.get(i));
            names[i] = locale.getDisplayLanguage(locale);
        }
        new AlertDialog.Builder(this).setTitle(R.string.language).setItems(names, new ChoiceClickListener(this, tags, 2))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private RadioGroup radioGroup(LinearLayout parent, int[] labels) {
        RadioGroup group = new RadioGroup(this);
        for (int label : labels) {
            RadioButton option = new RadioButton(this);
            option.setText(label);
            group.addView(option);
        }
        parent.addView(group);
        return group;
    }

    /**
     * The action number is handed to the shared click listener; the screen's buttons each pass a
     * different one.
     */
    private Button button(int text, int action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new SettingsClickListener(this, action));
        return button;
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    public final int dp(int value) {
        return AppearancePanel.dp(this, value);
    }
}
