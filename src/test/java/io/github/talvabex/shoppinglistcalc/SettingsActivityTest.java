/*
 * Robolectric tests of the settings screen run with native graphics, so backgrounds and marks are
 * drawn to real pixels for colour checks. open starts settings from the intent the main menu
 * sends, find locates a clickable view by its label or description, and drawn, fill and contrast
 * turn a drawable into pixels, a dominant colour and a strongest contrast. assertReadable applies
 * these to every laid-out view of both screens and their dialogs in each theme. The remaining
 * tests check that appearance, language, entry and money choices are stored and reach the main
 * screen.
 */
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    /** Opens settings from the main screen's menu, as the app does. */
    static SettingsActivity open() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.menu(main, R.string.settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the captured intent, so the settings screen starts as the app starts it.
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /** The first clickable view whose text or description is the given text. */
    static View find(View view, String text) {
        // && binds tighter than ||, so both branches need a clickable view: one matched by content
        // description, the other a TextView matched by its text.
        if (view.isClickable() && text.equals(String.valueOf(view.getContentDescription()))
                || (view.isClickable() && view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        // Depth first, so the first match in layout order wins.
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

    /** The pixels that drawing gives at width x height on a bitmap painted with under. */
    static int[] drawn(Drawable drawing, int width, int height, int under) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting under first makes transparent parts of the drawing read as the background
        // colour.
        canvas.drawColor(under);
        drawing.setBounds(0, 0, width, height);
        drawing.draw(canvas);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /** The fill a button draws on background: the commonest colour of its background drawing. */
    static int fill(View button, int background) {
        // A label covers fewer pixels than the fill around it, so the commonest colour is taken as
        // the fill.
        HashMap<Integer, Integer> counts = new HashMap<>();
        for (int pixel : drawn(button.getBackground(), button.getWidth(), button.getHeight(), background)) {
            counts.merge(pixel, 1, Integer::sum);
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** How far the strongest pixel of a drawing stands out from background. */
    static double contrast(Drawable drawing, int width, int height, int background) {
        // Never below 1, the starting value, even when every pixel matches the background.
        double strongest = 1;
        for (int pixel : drawn(drawing, width, height, background)) {
            strongest = Math.max(strongest, ThemeKt.contrastRatio(pixel, background));
        }
        return strongest;
    }

    /**
     * Every shown text and hint below view is readable on what it is drawn on: a button's label on the button's fill,
     * the rest on background; unchecked marks and field lines show on background.
     */
    static void assertReadable(View view, int background) {
        // A view with no width was not laid out or is gone, so nothing of it or its children is
        // checked.
        if (view.getWidth() == 0) {
            return;
        }
        // Check and radio marks are drawn at their own size and need a ratio of at least 3; a
        // field's drawn background, its line, needs 3 as well.
        if (view instanceof CompoundButton) {
            Drawable mark = ((CompoundButton) view).getButtonDrawable();
            assertTrue("mark of " + ((TextView) view).getText(), contrast(mark, mark.getIntrinsicWidth(), mark.getIntrinsicHeight(), background) >= 3);
        } else if (view instanceof EditText) {
            assertTrue("line of " + ((EditText) view).getHint(), contrast(view.getBackground(), view.getWidth(), view.getHeight(), background) >= 3);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint, so the hint colour is checked instead.
            int color = text.getText().length() == 0 ? text.getCurrentHintTextColor() : text.getCurrentTextColor();
            // A plain button's label sits on the button's fill; check boxes and radio buttons are
            // Buttons too, but their labels sit on the background.
            int under = view instanceof Button && !(view instanceof CompoundButton) ? fill(view, background) : background;
            assertTrue(text.getText() + " / " + text.getHint(), ThemeKt.contrastRatio(color, under) >= 4.5);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are checked against the same background.
                assertReadable(((ViewGroup) view).getChildAt(i), background);
            }
        }
    }

    static void assertReadable(AlertDialog dialog) {
        View window = dialog.getWindow().getDecorView();
        // The dialog window's background is read as a plain colour.
        assertReadable(window, ((ColorDrawable) window.getBackground()).getColor());
    }

    @Test
    public void bothScreensAndTheirDialogsAreReadableInEveryTheme() {
        for (Object theme : Appearance.THEMES) {
            // commit, so the screen launched next reads this theme.
            new ListStore(RuntimeEnvironment.getApplication()).prefs.edit().putString("appearance_theme", (String) theme).commit();
            MainActivity main = MainActivityTest.launch();
            // An item is added so a row's fields and buttons are checked too.
            MainActivityTest.addItem(main, "Milk", "2");
            idle();
            View window = main.getWindow().getDecorView();
            assertReadable(window, ((ColorDrawable) window.getBackground()).getColor());
            MainActivityTest.menu(main, R.string.saved_lists);
            assertReadable(dialog());
            // The dialog opened by the first saved lists entry is checked as well.
            shadowOf(dialog()).clickOnItem(0);
            assertReadable(dialog());
            SettingsActivity settings = open();
            idle();
            // The content view's first child is the root built in onCreate, painted with the
            // surface colour.
            View root = ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
            assertReadable(root, ((ColorDrawable) root.getBackground()).getColor());
        }
    }

    @Test
    public void themeAndAccentPersistAndReachTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.addItem(main.get(), "Milk", "2");
        SettingsActivity settings = open();
        find(settings, R.string.appearance_pink_accent).performClick();
        // Setting the panel to another state as if chosen makes the live state differ, so
        // handleBack asks.
        settings.appearancePanel.sync.invoke(app.ui.Appearance.copy(settings.appearancePanel.state, "paper", 0, 2), "#FFA7B6");
        settings.handleBack();
        // Save stores the theme and accent and finishes the screen.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        ListStore store = new ListStore(settings);
        assertEquals("paper", store.prefs.getString("appearance_theme", null));
        assertEquals(0xFFFFA7B6, store.prefs.getInt("appearance_accent", 0));
        // Pausing and resuming makes the main screen read the stored appearance.
        main.pause().resume();
        idle();
        assertEquals("paper", main.get().appearance.theme);
        int surface = main.get().appearance.getPalette().surface;
        // The add button and a row's minus button are filled with the palette's secondary colour.
        assertEquals(main.get().appearance.getPalette().secondary, fill(main.get().addButton, surface));
        assertEquals(main.get().appearance.getPalette().secondary, fill(MainActivityTest.row(main.get(), 0).getChildAt(2), surface));
    }

    @Test
    public void customColourByHexAndReset() {
        SettingsActivity settings = open();
        int before = settings.appearancePanel.state.color;
        EditText hex = settings.appearancePanel.hexInput;
        hex.getText().clear();
        // Five hex digits leave the colour as it was; the sixth completes it, and the colour
        // becomes opaque 0xFF123456.
        MainActivityTest.type(hex, "#12345");
        assertEquals(before, settings.appearancePanel.state.color);
        MainActivityTest.type(hex, "6");
        assertEquals(0xFF123456, settings.appearancePanel.state.color);
        // Resetting the colours restores the default colour and the midnight theme.
        find(settings, R.string.appearance_reset_colors).performClick();
        assertEquals(new app.ui.Appearance().color, settings.appearancePanel.state.color);
        assertEquals("midnight", settings.appearancePanel.state.theme);
    }

    @Test
    public void languageIsStoredAndApplied() {
        SettingsActivity settings = open();
        find(settings, R.string.language).performClick();
        // The dialog lists languages in SUPPORTED_LANGUAGES order, so the index of "de" is its
        // row.
        shadowOf(dialog()).clickOnItem(LanguagePrefs.SUPPORTED_LANGUAGES.indexOf("de"));
        idle();
        assertEquals("de", LanguagePrefs.getCurrentLanguage(settings));
    }

    @Test
    public void opensShowingTheStoredPreset() {
        // Stored before opening, so loadState finds preset 1 and the custom editor stays hidden.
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
        // With no decimals 1234.5 rounds to 1,235, and the unit follows the number.
        assertEquals("1,235 kr", settings.preview.getText().toString());
        ((RadioButton) settings.entryGroup.getChildAt(1)).setChecked(true);
        // The entry mode is stored as soon as it is checked.
        assertEquals(1, new ListStore(settings).prefs.getInt("entry_mode", 0));
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.addItem(main, "Tea", "250");
        // In entry mode 1 with no decimals the typed 250 stays 250.
        assertEquals("250 kr", MainActivityTest.total(main));
    }

    @Test
    public void backCloseResetAndLinks() {
        SettingsActivity settings = open();
        find(settings, R.string.source_code).performClick();
        // The source code button starts a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        ((RadioButton) settings.moneyGroup.getChildAt(2)).setChecked(true);
        // Reset asks first; until it is confirmed the checked preset stays 2.
        find(settings, R.string.reset_settings).performClick();
        assertFalse(settings.isFinishing());
        assertEquals(2, SettingsActivity.checkedIndex(settings.moneyGroup));
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Confirming reloads the defaults, so preset 0 is checked.
        assertEquals(0, SettingsActivity.checkedIndex(settings.moneyGroup));
        // After the reset the live state equals savedState, so back closes without asking.
        settings.handleBack();
        assertTrue(settings.isFinishing());
    }
}
