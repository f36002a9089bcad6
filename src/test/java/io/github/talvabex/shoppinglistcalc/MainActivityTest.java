/*
 * Robolectric tests drive the main screen through its own buttons, row children, popup menu and
 * dialogs, then check the item list, the formatted total and what the store reads back. The static
 * helpers form each step: launch creates and resumes a fresh activity, menu opens the popup and
 * fires one item, dialog runs the main looper and returns the newest alert, and type inserts keys
 * one at a time so the fields' filters and watchers act as they would on a device. Row children
 * are reached by index, so the tests also record which child does what. SettingsActivityTest
 * reuses these helpers.
 */
package io.github.talvabex.shoppinglistcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ui.ListItem;
import app.ui.ListStore;
import app.ui.SavedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so it
        // is ready for clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void menu(MainActivity activity, int id) {
        // The popup exists only after the menu button is clicked; the latest shadow popup is the
        // one just shown.
        activity.menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
    }

    static AlertDialog dialog() {
        // A dialog opened by a click may be shown from a posted task, so the looper runs first.
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** The views of one type in a dialog, in layout order. */
    static <T extends View> ArrayList<T> views(AlertDialog dialog, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        // Starting at the decor view means the title, message and button bar are searched as well
        // as the content.
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * Depth first with a parent before its children, which gives the layout order views promises.
     */
    static <T extends View> void collect(View view, Class<T> type, ArrayList<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    static void click(AlertDialog dialog, int which) {
        // Runs the looper after the click so any dialog it opens or closes has settled.
        dialog.getButton(which).performClick();
        idle();
    }

    static LinearLayout row(MainActivity activity, int index) {
        // The list holds one LinearLayout per row.
        return (LinearLayout) activity.list.getChildAt(index);
    }

    static EditText field(MainActivity activity, int row, int index) {
        return (EditText) row(activity, row).getChildAt(index);
    }

    /** Types key by key at the cursor, as a keyboard does, so the field's filters and watchers act. */
    static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Inserting at the selection end follows the caret; Math.max turns the -1 of a field
            // with no selection into the start.
            field.getText().insert(Math.max(0, field.getSelectionEnd()), String.valueOf(key));
        }
    }

    /** Adds an item through the add button and types its name and price. */
    static void addItem(MainActivity activity, String name, String price) {
        activity.addButton.performClick();
        // New rows go at the end, so the fields typed into belong to the row just added.
        int last = activity.list.getChildCount() - 1;
        type(field(activity, last, 0), name);
        type(field(activity, last, 1), price);
    }

    static String total(MainActivity activity) {
        return activity.totalText.getText().toString();
    }

    static ArrayList<String> names(ArrayList<ListItem> items) {
        // Names in list order, for comparing order with Arrays.asList.
        ArrayList<String> names = new ArrayList<>();
        for (ListItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addItemsUpdatesTotal() {
        MainActivity activity = launch();
        // "Mlk" is mistyped on purpose, so the caret placement below is checked by inserting the
        // missing i at position 1.
        addItem(activity, "Mlk", "2.50");
        addItem(activity, "Bread", "0.75");
        // A tap in a name leaves the caret where it lands, so the missing letter goes there
        idle();
        EditText name = field(activity, 0, 0);
        name.requestFocus();
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        name.setSelection(1);
        idle();
        type(name, "i");
        assertEquals(Arrays.asList("Milk", "Bread"), names(activity.items));
        // The price field shows the typed 0.75 with the unit while the item holds the plain
        // number; the total is 2.50 + 0.75.
        assertEquals("$0.75", field(activity, 1, 1).getText().toString());
        assertEquals(0.75, activity.items.get(1).price, 0);
        assertEquals("$3.25", total(activity));
    }

    @Test
    public void quickEntryShowsErrorsAndChecksItemOff() {
        MainActivity activity = launch();
        activity.addButton.performClick();
        // Child 6 of a row opens the quick editor.
        row(activity, 0).getChildAt(6).performClick();
        AlertDialog quick = dialog();
        EditText name = views(quick, EditText.class).get(0);
        EditText price = views(quick, EditText.class).get(1);
        // An empty name is refused with an error on the name field, and the dialog stays open.
        click(quick, AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.add_item_name_error), name.getError());
        type(name, "Eggs");
        // A price of 0 is refused too.
        type(price, "0");
        click(quick, AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.add_price_error), price.getError());
        // A refused entry leaves the item as it was, should the editor be cancelled
        assertEquals("", activity.items.get(0).name);
        price.getText().clear();
        type(price, "3.20");
        click(quick, AlertDialog.BUTTON_POSITIVE);
        // A valid entry closes the editor, marks the item dirty and counts its price.
        assertFalse(quick.isShowing());
        assertTrue(activity.items.get(0).dirty);
        assertEquals("$3.20", total(activity));
    }

    /** Checks the first item off through the quick editor, with the price typed key by key. */
    static void quickPrice(MainActivity activity, String keys) {
        activity.addButton.performClick();
        row(activity, 0).getChildAt(6).performClick();
        AlertDialog quick = dialog();
        type(views(quick, EditText.class).get(0), "Tea");
        type(views(quick, EditText.class).get(1), keys);
        click(quick, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void quickEditorPriceFollowsEntryMode() {
        MainActivity activity = launch();
        quickPrice(activity, "2.345");
        // In the default entry mode the third decimal of "2.345" never reaches the price, which
        // stays 2.34.
        assertEquals(2.34, activity.items.get(0).price, 0);
        // commit writes at once, so the relaunched screen reads entry mode 1.
        activity.getSharedPreferences("shopping_list", 0).edit().putInt("entry_mode", 1).commit();
        activity = launch();
        // In mode 1 the digits "450" read as 4.50; the relaunched screen has reloaded the first
        // Tea, and the new price is read from the second item.
        quickPrice(activity, "450");
        assertEquals(4.5, activity.items.get(1).price, 0);
    }

    @Test
    public void editQuantityWeightAndDelete() {
        MainActivity activity = launch();
        addItem(activity, "Apples", "2.00");
        // Child 4 is the plus button: quantity 2 doubles the total, and child 2, minus, takes it
        // back to 1.
        row(activity, 0).getChildAt(4).performClick();
        assertEquals("$4.00", total(activity));
        row(activity, 0).getChildAt(2).performClick();
        assertEquals("$2.00", total(activity));
        row(activity, 0).getChildAt(3).performClick();
        // Child 3 opens the quantity dialog; the value typed there replaces the quantity.
        views(dialog(), EditText.class).get(0).setText("3");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(3.0, activity.items.get(0).quantity, 0);
        assertEquals("$6.00", total(activity));
        // From quantity 0, + gives 1, where - stays off
        row(activity, 0).getChildAt(3).performClick();
        views(dialog(), EditText.class).get(0).setText("0");
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        row(activity, 0).getChildAt(4).performClick();
        assertEquals(1.0, activity.items.get(0).quantity, 0);
        assertFalse(row(activity, 0).getChildAt(2).isEnabled());
        // Child 5 switches the item to sale by weight; with no weight entered it adds nothing to
        // the total.
        row(activity, 0).getChildAt(5).performClick();
        assertTrue(activity.items.get(0).byWeight);
        assertEquals("$0.00", total(activity));
        // Done in the price of an item sold by weight moves on to its weight
        field(activity, 0, 1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, activity.items.size());
        assertTrue(field(activity, 0, 2).hasFocus());
        // Weight 1.5 at price 2.00 gives $3.00.
        type(field(activity, 0, 2), "1.5");
        assertEquals("$3.00", total(activity));
        // With the weight field at child 2 the row's later children have shifted, and child 5 here
        // removes the item.
        row(activity, 0).getChildAt(5).performClick();
        assertTrue(activity.items.isEmpty());
        assertEquals("$0.00", total(activity));
    }

    @Test
    public void listSurvivesRestart() {
        // The controller is kept so this activity can be paused, stopped and destroyed before a
        // new one reads the store.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        addItem(controller.get(), "Cheese", "4.10");
        controller.pause().stop().destroy();
        MainActivity again = launch();
        assertEquals(Arrays.asList("Cheese"), names(again.items));
        // A small tolerance, since 4.10 comes back as a double from storage.
        assertEquals(4.10, again.items.get(0).price, 1e-9);
        assertEquals("Cheese", field(again, 0, 0).getText().toString());
        assertEquals("$4.10", total(again));
    }

    /** Drags the first row to the end of the list. */
    static void dragFirstToEnd(MainActivity activity) {
        // Measuring and laying out the decor at 1080 by 1920 gives the rows positions for the
        // drag.
        activity.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        // In reorder mode the first item's row is child 1 of the list, and the long click leaves a
        // placeholder in its place.
        LinearLayout first = row(activity, 1);
        assertTrue(first.performLongClick());
        View placeholder = activity.list.getChildAt(1);
        Object state = activity.reorderItems.get(0);
        // The drag's local state is a holder built here, pairing the row with the first reorder
        // item and the placeholder.
        app.ui.ItemHolder holder = new app.ui.ItemHolder(first, (ListItem) state);
        holder.placeholder = placeholder;
        // A location far below every row moves the placeholder past the last one; the ended event
        // with result true then drops the row there.
        activity.handleReorderDrag(activity.list, placeholder, DragEvent.obtain(DragEvent.ACTION_DRAG_LOCATION, 100000, 100000, 100000, 100000, 0, holder, null, null, null, null, false), placeholder.getTop());
        activity.handleReorderDrag(activity.list, placeholder, DragEvent.obtain(DragEvent.ACTION_DRAG_ENDED, 0, 0, 0, 0, 0, holder, null, null, null, null, true), 0);
        idle();
    }

    @Test
    public void reorderSaveKeepsAndCancelRestores() {
        MainActivity activity = launch();
        addItem(activity, "A", "1");
        addItem(activity, "B", "1");
        addItem(activity, "C", "1");
        menu(activity, R.string.reorder_items);
        assertTrue(activity.reordering);
        dragFirstToEnd(activity);
        assertEquals(Arrays.asList("B", "C", "A"), names(activity.reorderItems));
        // The menu button while reordering cancels: reordering ends and the items keep their old
        // order.
        activity.menuButton.performClick();
        assertFalse(activity.reordering);
        assertEquals(Arrays.asList("A", "B", "C"), names(activity.items));
        menu(activity, R.string.reorder_items);
        dragFirstToEnd(activity);
        // The add button while reordering keeps the new order, both in memory and in the store.
        activity.addButton.performClick();
        assertEquals(Arrays.asList("B", "C", "A"), names(activity.items));
        assertEquals(Arrays.asList("B", "C", "A"), names(new ListStore(activity).loadItems()));
    }

    @Test
    public void editListAsText() {
        MainActivity activity = launch();
        addItem(activity, "Milk", "2");
        addItem(activity, "Eggs", "3");
        menu(activity, R.string.edit_list);
        AlertDialog edit = dialog();
        EditText text = views(edit, EditText.class).get(0);
        assertEquals("Milk\nEggs", text.getText().toString());
        // Leading "- " and "2. " are stripped and the blank line is skipped; the total stays 5.00
        // because Milk and Eggs keep their prices and Tea has none.
        text.setText("- Eggs\n\n2. Tea\nMilk");
        click(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Eggs", "Tea", "Milk"), names(activity.items));
        assertEquals("$5.00", total(activity));
    }

    /**
     * In the saved lists menu row 0 saves, row 1 loads and row 2 edits, as these tests use them.
     */
    static void savedListsMenu(MainActivity activity, int row) {
        menu(activity, R.string.saved_lists);
        shadowOf(dialog()).clickOnItem(row);
    }

    @Test
    public void saveLoadEditAndDeleteSavedLists() {
        MainActivity activity = launch();
        addItem(activity, "Milk", "2");
        // Save: an empty name is refused, a new name is stored
        savedListsMenu(activity, 0);
        AlertDialog save = dialog();
        click(save, AlertDialog.BUTTON_POSITIVE);
        EditText name = views(save, EditText.class).get(0);
        assertEquals(activity.getString(R.string.enter_name_or_select), name.getError());
        // The checkbox is ticked here and again in the second save.
        views(save, CheckBox.class).get(0).performClick();
        type(name, "Weekly");
        click(save, AlertDialog.BUTTON_POSITIVE);
        ArrayList<SavedList> stored = new ListStore(activity).loadSavedLists();
        assertEquals("Weekly", stored.get(0).name);
        assertEquals(2.0, stored.get(0).items.get(0).price, 0);
        // Overwrite by picking the saved list, after confirming
        addItem(activity, "Tea", "1");
        savedListsMenu(activity, 0);
        save = dialog();
        views(save, CheckBox.class).get(0).setChecked(true);
        // Choosing the first saved list as the target asks to overwrite; the second positive click
        // confirms, leaving a single list.
        views(save, RadioButton.class).get(0).setChecked(true);
        click(save, AlertDialog.BUTTON_POSITIVE);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        stored = new ListStore(activity).loadSavedLists();
        assertEquals(1, stored.size());
        assertEquals(Arrays.asList("Milk", "Tea"), names(stored.get(0).items));
        // Load: add to current, then replace current
        savedListsMenu(activity, 1);
        // The first saved list is picked; neutral adds its items after the current ones, positive
        // replaces them.
        shadowOf(dialog()).clickOnItem(0);
        click(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Milk", "Tea", "Milk", "Tea"), names(activity.items));
        savedListsMenu(activity, 1);
        shadowOf(dialog()).clickOnItem(0);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Milk", "Tea"), names(activity.items));
        // Edit: rename and change the items, then delete it
        savedListsMenu(activity, 2);
        shadowOf(dialog()).clickOnItem(0);
        AlertDialog edit = dialog();
        views(edit, EditText.class).get(0).setText("Party");
        views(edit, EditText.class).get(1).setText("Tea\nCake");
        click(edit, AlertDialog.BUTTON_POSITIVE);
        stored = new ListStore(activity).loadSavedLists();
        assertEquals("Party", stored.get(0).name);
        assertEquals(Arrays.asList("Tea", "Cake"), names(stored.get(0).items));
        // Tea keeps its stored price of 1 through the text edit.
        assertEquals(1.0, stored.get(0).items.get(0).price, 0);
        savedListsMenu(activity, 2);
        shadowOf(dialog()).clickOnItem(0);
        edit = dialog();
        // Neutral in the editor asks to delete; confirming removes the list and closes the editor
        // as well.
        click(edit, AlertDialog.BUTTON_NEUTRAL);
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(new ListStore(activity).loadSavedLists().isEmpty());
        assertFalse(edit.isShowing());
    }

    @Test
    public void clearValuesAndDeleteAll() {
        MainActivity activity = launch();
        addItem(activity, "Milk", "2");
        // Plus makes the quantity 2, so the clear below can be seen to set it back to 1.
        row(activity, 0).getChildAt(4).performClick();
        menu(activity, R.string.clear_delete_list);
        // Neutral clears prices and quantities but keeps the items and their names.
        click(dialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0.0, activity.items.get(0).price, 0);
        assertEquals(1.0, activity.items.get(0).quantity, 0);
        assertEquals("Milk", activity.items.get(0).name);
        menu(activity, R.string.clear_delete_list);
        // Positive deletes every item, in the store too.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.items.isEmpty());
        assertTrue(new ListStore(activity).loadItems().isEmpty());
    }

    @Test
    public void settingsOpensAndItsChoicesApplyOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        addItem(activity, "Milk", "1234.5");
        menu(activity, R.string.settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Settings itself is not run; the test pauses the main screen, stores the choices directly
        // and resumes it.
        controller.pause();
        new ListStore(activity).saveMoneyFormat(SettingsActivity.presetMoneyFormat(1));
        activity.getSharedPreferences("shopping_list", 0).edit().putString("appearance_theme", "paper").commit();
        controller.resume();
        // The euro preset renders the 1234.5 typed earlier, and the same format reads a comma as
        // the decimal separator.
        assertEquals("1.234,50 €", total(activity));
        addItem(activity, "Tea", "3,75");
        assertEquals(3.75, activity.items.get(1).price, 0);
        assertEquals("paper", activity.appearance.theme);
    }
}
