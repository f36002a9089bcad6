package io.github.talvabex.shoppinglistcalc;

import static io.github.talvabex.shoppinglistcalc.MainActivityTest.click;
import static io.github.talvabex.shoppinglistcalc.MainActivityTest.dialog;
import static io.github.talvabex.shoppinglistcalc.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.Appearance;
import app.ui.LanguagePrefs;
import app.ui.ListStore;
import app.ui.ThemeKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Opens settings from the main screen's menu, as the app does. */
    static SettingsActivity open() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.menu(main, R.string.settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** The first clickable view whose text or description is the given text. */
    static View find(View view, String text) {
        if (view.isClickable() && text.equals(String.valueOf(view.getContentDescription()))
                || (view.isClickable() && view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(SettingsActivity activity, int text) {
        return find(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Every text and hint below view, but those on a colour of their own (swatches, the sample button), is readable on background. */
    static void assertReadable(View view, int background) {
        if (view instanceof TextView && view.getBackgroundTintList() == null && !(view.getBackground() instanceof ColorDrawable)) {
            TextView text = (TextView) view;
            int color = text.getText().length() == 0 ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
            assertTrue(text.getText() + " / " + text.getHint(), ThemeKt.contrastRatio(color, background) >= 4.5);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertReadable(((ViewGroup) view).getChildAt(i), background);
            }
        }
    }

    @Test
    public void bothScreensAreReadableInEveryTheme() {
        for (Object theme : Appearance.THEMES) {
            new ListStore(RuntimeEnvironment.getApplication()).prefs.edit().putString("appearance_theme", (String) theme).commit();
            MainActivity main = MainActivityTest.launch();
            MainActivityTest.addItem(main, "Milk", "2");
            View window = main.getWindow().getDecorView();
            assertReadable(window, ((ColorDrawable) window.getBackground()).getColor());
            SettingsActivity settings = open();
            idle();
            View root = ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
            assertReadable(root, ((ColorDrawable) root.getBackground()).getColor());
        }
    }

    @Test
    public void themeAndAccentPersistAndReachTheMainScreen() {
        SettingsActivity settings = open();
        find(settings, R.string.appearance_pink_accent).performClick();
        settings.appearancePanel.sync.invoke(app.ui.Appearance.copy(settings.appearancePanel.state, "paper", 0, 2), "#FFA7B6");
        settings.handleBack();
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        ListStore store = new ListStore(settings);
        assertEquals("paper", store.prefs.getString("appearance_theme", null));
        assertEquals(0xFFFFA7B6, store.prefs.getInt("appearance_accent", 0));
        assertEquals("paper", MainActivityTest.launch().appearance.theme);
    }

    @Test
    public void customColourByHexAndReset() {
        SettingsActivity settings = open();
        int before = settings.appearancePanel.state.color;
        EditText hex = settings.appearancePanel.hexInput;
        hex.getText().clear();
        MainActivityTest.type(hex, "#12345");
        assertEquals(before, settings.appearancePanel.state.color);
        MainActivityTest.type(hex, "6");
        assertEquals(0xFF123456, settings.appearancePanel.state.color);
        find(settings, R.string.appearance_reset_colors).performClick();
        assertEquals(new app.ui.Appearance().color, settings.appearancePanel.state.color);
        assertEquals("midnight", settings.appearancePanel.state.theme);
    }

    @Test
    public void languageIsStoredAndApplied() {
        SettingsActivity settings = open();
        find(settings, R.string.language).performClick();
        shadowOf(dialog()).clickOnItem(LanguagePrefs.SUPPORTED_LANGUAGES.indexOf("de"));
        idle();
        assertEquals("de", LanguagePrefs.getCurrentLanguage(settings));
    }

    @Test
    public void opensShowingTheStoredPreset() {
        new ListStore(RuntimeEnvironment.getApplication()).saveMoneyFormat(SettingsActivity.presetMoneyFormat(1));
        SettingsActivity settings = open();
        assertEquals("1.234,50 €", settings.preview.getText().toString());
        assertEquals(View.GONE, settings.customFormat.getVisibility());
    }

    @Test
    public void moneyFormatPresetAndCustom() {
        SettingsActivity settings = open();
        ((RadioButton) settings.moneyGroup.getChildAt(1)).setChecked(true);
        assertEquals("1.234,50 €", settings.preview.getText().toString());
        ((RadioButton) settings.moneyGroup.getChildAt(4)).setChecked(true);
        assertEquals(View.VISIBLE, settings.customFormat.getVisibility());
        settings.customUnit.setText("kr");
        settings.customSuffix.setChecked(true);
        settings.customDecimals.setText("0");
        find(settings, R.string.apply).performClick();
        assertEquals("1,235 kr", settings.preview.getText().toString());
        ((RadioButton) settings.entryGroup.getChildAt(1)).setChecked(true);
        assertEquals(1, new ListStore(settings).prefs.getInt("entry_mode", 0));
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.addItem(main, "Tea", "250");
        assertEquals("250 kr", MainActivityTest.total(main));
    }

    @Test
    public void backCloseResetAndLinks() {
        SettingsActivity settings = open();
        find(settings, R.string.source_code).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        ((RadioButton) settings.moneyGroup.getChildAt(2)).setChecked(true);
        find(settings, R.string.reset_settings).performClick();
        assertFalse(settings.isFinishing());
        assertEquals(2, SettingsActivity.checkedIndex(settings.moneyGroup));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, SettingsActivity.checkedIndex(settings.moneyGroup));
        settings.handleBack();
        assertTrue(settings.isFinishing());
    }
}
