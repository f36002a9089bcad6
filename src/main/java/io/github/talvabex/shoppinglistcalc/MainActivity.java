/*
 * The main screen, built in code: a scrolling list of item rows with name, price and quantity or
 * weight, a bottom bar with the total, the add button and the menu button. Items are kept in
 * ListStore and saved after each change; the menu opens settings, the text editor, reorder mode,
 * saved lists and clearing.
 */
package io.github.talvabex.shoppinglistcalc;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.ActivityAction;
import app.ui.ActivityTouchListener;
import app.ui.Appearance;
import app.ui.AppearancePanel;
import app.ui.ClearCheckWatcher;
import app.ui.ComparatorAdapter;
import app.ui.ConfirmClickListener;
import app.ui.DecimalInputFilter;
import app.ui.DialogDismissListener;
import app.ui.DialogEditorActionListener;
import app.ui.DialogSaveClickListener;
import app.ui.EditFocusListener;
import app.ui.EditTextTouchListener;
import app.ui.ItemComparator;
import app.ui.ItemEditHolder;
import app.ui.ItemHolder;
import app.ui.ItemLongClickListener;
import app.ui.LayoutDragListener;
import app.ui.ListItem;
import app.ui.ListItemClickListener;
import app.ui.ListStore;
import app.ui.MainButtonClickListener;
import app.ui.MenuItemClickListener;
import app.ui.MoneyInputWatcher;
import app.ui.MoneyProviderAdapter;
import app.ui.MoneyTextWatcher;
import app.ui.NextItemEditorActionListener;
import app.ui.NumberFormatter;
import app.ui.PriceInputWatcher;
import app.ui.PriceUpdateRunnable;
import app.ui.QuantityClickListener;
import app.ui.ReorderRunnable;
import app.ui.SaveListDialogShowListener;
import app.ui.SavedList;
import app.ui.SavedListClickListener;
import app.ui.ScrollRunnable;
import app.ui.ThemeKt;
import app.ui.UpsertSavedListClickListener;
import app.ui.ViewHierarchyListener;
import app.ui.WindowHelper;
import app.ui.WindowInsetsListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Ref;

/**
 * Keeps the items in memory and rebuilds every row view from them; edits change ListItem fields
 * directly, saveItems stores the sorted list through ListStore, and the dirty flag makes onPause
 * save before the screen is left.
 */
public final class MainActivity extends app.ui.BaseActivity {
    /**
     * The live item list. sortItems reorders it in place, so an index taken before a sort can
     * point at a different item afterwards.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Bound to the main looper, so the save runnable posted on it runs on the UI thread that owns
     * the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * saveItems removes this from the handler, so any queued run of it is dropped once a save
     * happens directly.
     */
    public final PriceUpdateRunnable saveRunnable = new PriceUpdateRunnable(this, 0);
    /**
     * Posted to the scroll view while a reorder drag is near the top or bottom edge;
     * handleReorderDrag removes and reposts it whenever the direction changes.
     */
    public final ScrollRunnable dragScroll = new ScrollRunnable(this);
    public ListStore store;
    public NumberFormatter money;
    public Appearance appearance;
    /**
     * Set from entry_mode in onResume: 1 turns this on and 2 turns on quickEntry; 0 or any other
     * value leaves both off.
     */
    public boolean priceEntryMode;
    public boolean quickEntry;
    public boolean quickEditing;
    /**
     * True only while rebuildList is replacing the rows.
     */
    public boolean rebuilding;
    public boolean dirty;
    public boolean reordering;
    /**
     * The order shown and changed during reorder mode, kept apart from items until endReorder
     * saves it; null outside reorder mode.
     */
    public ArrayList<ListItem> reorderItems;
    /**
     * rebuildList focuses the name field of this item, found by identity, and then clears the
     * field whether or not a match was found.
     */
    public ListItem pendingFocusItem;
    public Runnable pendingScroll;
    public Runnable pendingFocusScroll;
    public ValueAnimator scrollAnimator;
    /**
     * -1 scrolls up, 1 scrolls down, 0 stops, as set from the drag position in handleReorderDrag.
     */
    public int dragScrollDirection;
    /**
     * The last dialog opened by the quick or amount editor; rebuildList dismisses it on each
     * rebuild.
     */
    public AlertDialog dialog;
    public EditText quickEditor;
    /**
     * "quick" or "quantity", naming which dialog quickEditor belongs to.
     */
    public String quickEditorKind;
    public ScrollView scrollView;
    public LinearLayout scrollContent;
    public LinearLayout list;
    public TextView totalText;
    public Button addButton;
    public Button menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before the items load, and onResume reads the settings from its
        // prefs.
        store = new ListStore(this);
        items.addAll(store.loadItems());
        if (Build.VERSION.SDK_INT >= 30) {
            // Only on API 30 and above; the insets listener set below pads the layout and the
            // bottom bar.
            WindowHelper.disableFitSystemWindows(getWindow());
        }

        LinearLayout layout = newColumnLayout();
        scrollView = new ScrollView(this);
        scrollView.setOnTouchListener(new ActivityTouchListener(this));
        scrollContent = newColumnLayout();
        list = newColumnLayout();
        list.setOnHierarchyChangeListener(new ViewHierarchyListener(this));
        list.setOnDragListener(new LayoutDragListener(this, list, 1));
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in these layout params.
        scrollContent.addView(list, new LinearLayout.LayoutParams(-1, -2));
        scrollView.addView(scrollContent, new ViewGroup.LayoutParams(-1, -2));
        // A height of 0 with weight 1 makes the scroll view take all the height left above the
        // bottom bar.
        layout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1f));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        totalText = new TextView(this);
        totalText.setTextSize(20f);
        totalText.setPadding(dp(16), 0, dp(8), 0);
        // Width 0 with weight 1 lets the total take the room the two buttons leave.
        bottomBar.addView(totalText, new LinearLayout.LayoutParams(0, -2, 1f));
        addButton = new Button(this);
        menuButton = new Button(this);
        bottomBar.addView(addButton);
        bottomBar.addView(menuButton);
        layout.addView(bottomBar, new LinearLayout.LayoutParams(-1, -2));
        layout.setOnApplyWindowInsetsListener(new WindowInsetsListener(layout, 0, 0, 0, bottomBar, this, dp(12), dp(8), dp(12)));
        setContentView(layout);
        // Called once the buttons exist; endReorder calls it again to give the bar back its normal
        // labels and listeners after reorder mode.
        resetBarButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed while this screen was hidden
        appearance = ThemeKt.loadAppearance(store.prefs);
        money = store.loadMoneyFormat();
        int entry = store.prefs.getInt("entry_mode", 0);
        priceEntryMode = entry == 1;
        quickEntry = entry == 2;
        ThemeKt.applyTheme(this, appearance);
        getWindow().getDecorView().setBackgroundColor(appearance.getPalette().surface);
        // The rows are rebuilt before the tint pass below, so the new views get the palette
        // colours too.
        rebuildList();
        updateTotals();
        applyThemeTints(this, getWindow().getDecorView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves only when an edit is still waiting to be written.
        if (dirty) {
            saveItems();
        }
    }

    public final void resetBarButtons() {
        addButton.setText(R.string.add_item);
        addButton.setOnClickListener(new MainButtonClickListener(this, 0));
        menuButton.setText(R.string.menu);
        menuButton.setTextSize(14f);
        menuButton.setOnClickListener(new MainButtonClickListener(this, 4));
    }

    public final void saveItems() {
        // Clearing the flag and the queued runnable first means a pending delayed save does not
        // write the same list a second time.
        dirty = false;
        handler.removeCallbacks(saveRunnable);
        // The list is sorted before it is stored, so the stored order matches the order the rows
        // are shown in.
        sortItems();
        store.saveItems(items);
    }

    public final void updateTotals() {
        double total = 0;
        for (ListItem item : items) {
            // For a by-weight item the quantity field holds the weight, so 2.50 × 3 plus 1.20 ×
            // 0.5 gives a total of 8.10.
            total += item.price * item.quantity;
        }
        totalText.setText(money.format(total));
    }

    public final void sortItems() {
        Collections.sort(items, new ComparatorAdapter(new ItemComparator()));
    }

    public final int maxItemOrder() {
        int max = 0;
        for (ListItem item : items) {
            max = Math.max(max, item.position);
        }
        // Returns one step past the highest position: with positions 10, 20 and 30 it gives 40,
        // and an empty list gives 10.
        return max + 10;
    }

    public final ArrayList<ListItem> itemsWithNames() {
        sortItems();
        ArrayList<ListItem> named = new ArrayList<>();
        for (ListItem item : items) {
            // Names that are empty or only whitespace are left out, and the result keeps the
            // sorted order.
            if (!item.name.trim().isEmpty()) {
                named.add(item);
            }
        }
        return named;
    }

    /** The last item that is not yet checked off, in list order. */
    public final boolean isLastActiveItem(ListItem item) {
        // The loop compares by identity. If every item is dirty, last stays null and the result is
        // false for any item that is not null.
        ListItem last = null;
        for (ListItem other : items) {
            if (!other.dirty) {
                last = other;
            }
        }
        return last == item;
    }

    public final ListItem insertItemAfter(ListItem item) {
        sortItems();
        ListItem inserted = new ListItem();
        // The list is sorted first so the insert index follows the shown order; if the item is not
        // in the list, indexOf gives -1 and the new item goes to the front.
        items.add(items.indexOf(item) + 1, inserted);
        // Positions are renumbered from scratch: inserting after the second of three items gives
        // 10, 20, 30 and 40, with the new item at 30.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).position = (i + 1) * 10;
        }
        // The new empty item is stored straight away, without waiting for onPause.
        saveItems();
        return inserted;
    }

    public final void rebuildList() {
        rebuilding = true;
        // Any open editor dialog is closed on every rebuild.
        if (dialog != null) {
            dialog.dismiss();
        }
        list.removeAllViews();
        sortItems();
        EditText focus = null;
        if (reordering) {
            // The hint is always child 0 in reorder mode, which is why handleReorderDrag starts at
            // child 1 and places the placeholder at index + 1.
            TextView hint = new TextView(this);
            hint.setText(R.string.reorder_hint);
            list.addView(hint, bottomMarginParams(8));
            for (ListItem item : reorderItems) {
                LinearLayout row = newRow();
                TextView name = new TextView(this);
                name.setText(item.name);
                name.setTextSize(18f);
                row.addView(name);
                row.setMinimumHeight(dp(68));
                // Each row reacts to a long click for dragging and also takes drag events itself,
                // so the drop position can be tracked over the rows as well as over the list.
                row.setOnLongClickListener(new ItemLongClickListener(this, list, row, item));
                row.setOnDragListener(new LayoutDragListener(this, list, 0));
                list.addView(row, fullWidthParams(bottomMarginParams(10)));
            }
        } else {
            // Collects every editable field in row order, so the editor action listeners can move
            // from one field to the next.
            ArrayList<ItemEditHolder> editors = new ArrayList<>();
            for (ListItem item : items) {
                LinearLayout row = newRow();
                EditText name = newItemEditText(getString(R.string.item_name_hint), false);
                name.setText(item.name);
                name.setOnFocusChangeListener(new EditFocusListener(this, name, 0));
                row.addView(name, new LinearLayout.LayoutParams(0, -2, 2f));
                EditText price = newItemEditText(getString(R.string.price_hint), true);
                // A zero price leaves the field empty so its hint shows.
                price.setText(item.price > 0 ? money.format(item.price) : "");
                addPriceWatchers(price);
                price.setOnFocusChangeListener(new EditFocusListener(this, price, 1));
                row.addView(price, new LinearLayout.LayoutParams(0, -2, 1f));
                EditText weight = null;
                // The third argument is 0 for the name, 1 for the price and 2 for the weight, the
                // same kinds that the EditFocusListener of each field gets.
                editors.add(new ItemEditHolder(item, name, 0));
                editors.add(new ItemEditHolder(item, price, 1));
                // A by-weight item gets a weight field in place of the minus, count and plus
                // controls.
                if (item.byWeight) {
                    weight = newItemEditText(getString(R.string.weight_hint), true);
                    // formatNumber writes 0.5 as "0.5" and 2.0 as "2"; a zero weight leaves the
                    // field empty.
                    weight.setText(item.quantity > 0 ? formatNumber(item.quantity) : "");
                    weight.setOnFocusChangeListener(new EditFocusListener(this, weight, 2));
                    row.addView(weight, new LinearLayout.LayoutParams(0, -2, 1f));
                    editors.add(new ItemEditHolder(item, weight, 2));
                } else {
                    Button minus = smallButton("−");
                    TextView qty = new TextView(this);
                    qty.setText(getString(R.string.qty_value, formatNumber(item.quantity)));
                    qty.setOnClickListener(v -> showAmountDialog(item));
                    // Minus starts disabled at a quantity of 1 or less, and both quantity
                    // listeners get this button so they can update it.
                    minus.setEnabled(item.quantity > 1);
                    minus.setOnClickListener(new QuantityClickListener(item, qty, this, minus, 0));
                    Button plus = smallButton("+");
                    plus.setOnClickListener(new QuantityClickListener(item, qty, this, minus, 1));
                    row.addView(minus);
                    row.addView(qty);
                    row.addView(plus);
                }
                // One watcher serves all the fields of the row; weight is null for counted items
                // and is skipped by the null check.
                PriceInputWatcher watcher = new PriceInputWatcher(item, name, price, weight, this);
                for (EditText field : new EditText[]{name, price, weight}) {
                    if (field != null) {
                        field.addTextChangedListener(watcher);
                    }
                }
                if (priceEntryMode) {
                    // Digits fill in from the right, so a tap puts the caret back at the end
                    price.setOnTouchListener(new EditTextTouchListener(price, this));
                }
                Button byWeight = smallButton(getString(R.string.by_weight));
                byWeight.setOnClickListener(new ListItemClickListener(item, this, 0));
                Button check = smallButton(item.dirty ? "↺" : "✓");
                // A checked-off item gets the undo button, which uses listener kind 2; any other
                // item opens the quick editor from the check button.
                check.setOnClickListener(item.dirty ? new ListItemClickListener(item, this, 2) : v -> showQuickEditor(item));
                Button delete = smallButton("✕");
                delete.setOnClickListener(new ListItemClickListener(this, item));
                row.addView(byWeight);
                row.addView(check);
                row.addView(delete);
                list.addView(row, fullWidthParams(bottomMarginParams(6)));
                if (item == pendingFocusItem) {
                    focus = name;
                }
            }
            for (int i = 0; i < editors.size(); i++) {
                // Every field uses the Done action, and its listener gets its index and the whole
                // list so it can find the field that follows.
                editors.get(i).field().setImeOptions(EditorInfo.IME_ACTION_DONE);
                editors.get(i).field().setOnEditorActionListener(new NextItemEditorActionListener(this, editors.get(i), i, editors));
            }
        }
        pendingFocusItem = null;
        rebuilding = false;
        if (focus != null) {
            // The focus scroll is posted so it runs after the new rows are laid out; older pending
            // scrolls are cancelled so they cannot run against views that were removed.
            cancelPendingScrolls();
            pendingScroll = new ActivityAction(this, focus, 0);
            scrollView.post(pendingScroll);
        }
    }

    /** Sets up a price field for the current entry mode: digits as cents, or decimal typing. */
    public final void addPriceWatchers(EditText price) {
        // Price entry mode treats typed digits as cents, and any other mode filters and formats
        // decimal typing; a field gets one of the two setups, never both.
        if (priceEntryMode) {
            price.addTextChangedListener(new MoneyInputWatcher(price, this));
        } else {
            price.setFilters(new InputFilter[]{new DecimalInputFilter(new MoneyProviderAdapter(this, 0))});
            price.addTextChangedListener(new MoneyTextWatcher(new Ref.BooleanRef(), new MoneyProviderAdapter(this, 1), price));
        }
    }

    /** Opens the quick editor, whose confirm button checks the item off. */
    public final void showQuickEditor(ListItem item) {
        LinearLayout column = newColumnLayout();
        column.setPadding(dp(18), dp(8), dp(18), 0);
        EditText name = newItemEditText(getString(R.string.item_name_hint), false);
        name.setText(item.name);
        EditText price = newItemEditText(getString(R.string.price_hint), true);
        // Prefilled the same way as a row's price field, so the same watchers can handle the text.
        price.setText(item.price > 0 ? money.format(item.price) : "");
        addPriceWatchers(price);
        column.addView(name, fullWidthParams(bottomMarginParams(8)));
        column.addView(price, fullWidthParams(bottomMarginParams(8)));
        EditText weight = null;
        if (item.byWeight) {
            weight = newItemEditText(getString(R.string.weight_hint), true);
            weight.setText(item.quantity > 0 ? formatNumber(item.quantity) : "");
            column.addView(weight, fullWidthParams(bottomMarginParams(8)));
        }
        AlertDialog created = new AlertDialog.Builder(this).setTitle(R.string.quick_entry_title).setView(column)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.save, null).create();
        created.setOnDismissListener(new DialogDismissListener(this));
        showStyledDialog(created);
        // getButton returns the button only after show(). A listener set directly on the button
        // replaces the dialog's own click handling, so the dialog stays open until
        // ConfirmClickListener closes it.
        created.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ConfirmClickListener(item, name, price, weight, this));
        // Kept so that rebuildList can dismiss the dialog.
        dialog = created;
        quickEditor = price;
        quickEditorKind = "quick";
    }

    /** The amount dialog for a quantity; its field carries the item as its tag. */
    public final void showAmountDialog(ListItem item) {
        EditText field = newItemEditText(getString(R.string.quantity_hint), true);
        // applyAmountEdit reads the item back from this tag.
        field.setTag(item);
        field.setText(formatNumber(item.quantity));
        LinearLayout column = newColumnLayout();
        column.setPadding(dp(18), dp(8), dp(18), 0);
        column.addView(field, fullWidthParams(bottomMarginParams(0)));
        AlertDialog created = new AlertDialog.Builder(this).setTitle(R.string.quantity_hint).setView(column)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.save, null).create();
        field.setImeOptions(EditorInfo.IME_ACTION_DONE);
        field.setOnEditorActionListener(new DialogEditorActionListener(created, field, this, false));
        created.setOnDismissListener(new DialogDismissListener(this));
        showStyledDialog(created);
        // As with the quick editor, this listener is set after show() so that a save click does
        // not close the dialog on its own.
        created.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogSaveClickListener(created, field, this, false));
        dialog = created;
        quickEditor = field;
        quickEditorKind = "quantity";
    }

    /**
     * Writes the field into the tagged item, then saves, rebuilds the rows, updates the total and
     * closes the dialog, in that order.
     */
    public static void applyAmountEdit(AlertDialog amountDialog, EditText field, MainActivity activity, boolean isPrice) {
        ListItem item = (ListItem) field.getTag();
        if (isPrice) {
            // The money parse keeps the old price for unreadable or negative text and gives 0 for
            // empty text.
            item.price = activity.parseInputAmount(field, item.price);
        } else {
            // parseAmount accepts negative numbers, so this clamp turns "-2" into 0, while "1,5"
            // gives 1.5.
            item.quantity = Math.max(0.0d, parseAmount(field, item.quantity));
        }
        activity.saveItems();
        activity.rebuildList();
        activity.updateTotals();
        amountDialog.dismiss();
    }

    /** Ends reorder mode, keeping the new order when save is true. */
    public final void endReorder(boolean save) {
        // Does nothing when reorder mode is not active.
        if (reordering) {
            if (save) {
                // Positions follow the dragged order, 10, 20 and so on, and each reordered item
                // loses its dirty mark before saveItems sorts and stores the list.
                for (int i = 0; i < reorderItems.size(); i++) {
                    reorderItems.get(i).position = (i + 1) * 10;
                    reorderItems.get(i).dirty = false;
                }
                saveItems();
            }
            reordering = false;
            // With reordering false and reorderItems null, the rebuild below takes the normal
            // editing branch.
            reorderItems = null;
            dragScrollDirection = 0;
            resetBarButtons();
            rebuildList();
            updateTotals();
        }
    }

    /**
     * The offset is added to the event's y, which is measured in the receiving view, to compare it
     * with the child tops in the container.
     */
    public final boolean handleReorderDrag(LinearLayout container, View target, DragEvent event, int offset) {
        Object state = event.getLocalState();
        // Any drag whose local state is not an ItemHolder, or any drag outside reorder mode, is
        // refused.
        if (!reordering || !(state instanceof ItemHolder)) {
            return false;
        }
        ItemHolder holder = (ItemHolder) state;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                float y = offset + event.getY();
                int index = 0;
                // Counts the rows, not the hint and not the placeholder, whose middle lies above
                // y. If y is past the middles of the first two rows, the index is 2 and the
                // placeholder goes to child 3.
                for (int i = 1; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child != holder.getPlaceholder() && child.getTop() + child.getHeight() / 2f < y) {
                        index++;
                    }
                }
                // Clamped so a drop below the last row still gives a valid index in reorderItems.
                index = Math.min(index, reorderItems.size() - 1);
                // The list and the placeholder move only when the target slot changes, so most
                // location events change nothing.
                if (reorderItems.indexOf(holder.item) != index) {
                    reorderItems.remove(holder.item);
                    reorderItems.add(index, holder.item);
                    container.removeView(holder.getPlaceholder());
                    container.addView(holder.getPlaceholder(), index + 1);
                }
                float inView = y - scrollView.getScrollY();
                // A y within 48 dp of the visible top gives -1, a y within 48 dp of the visible
                // bottom gives 1, and anywhere between gives 0.
                int direction = inView < dp(48) ? -1 : inView > scrollView.getHeight() - dp(48) ? 1 : 0;
                // The scroll runnable is reposted only when the direction changes, so one scroll
                // loop runs at a time.
                if (direction != dragScrollDirection) {
                    dragScrollDirection = direction;
                    scrollView.removeCallbacks(dragScroll);
                    if (direction != 0) {
                        scrollView.post(dragScroll);
                    }
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                dragScrollDirection = 0;
                // The final reorder is posted to run after the current drag event has been
                // handled.
                container.post(new ReorderRunnable(this, reorderItems, holder, container));
                return true;
            default:
                // Returning true for the other actions, including ACTION_DRAG_STARTED, keeps the
                // view receiving the rest of the drag's events.
                return true;
        }
    }

    public final void handleSavedListChoice(int code) {
        // The saved lists are read fresh from the store for each choice.
        ArrayList<SavedList> savedLists = store.loadSavedLists();
        // Code 1 opens the save dialog. Any other code shows a pick list whose title is "load" for
        // 2 and "edit" otherwise, and SavedListClickListener gets the same code.
        if (code == 1) {
            LinearLayout column = newColumnLayout();
            column.setPadding(dp(18), dp(8), dp(18), 0);
            EditText name = newItemEditText(getString(R.string.saved_list_name), false);
            name.setSingleLine(true);
            CheckBox keepPrices = new CheckBox(this);
            keepPrices.setText(R.string.keep_prices);
            RadioGroup radioGroup = new RadioGroup(this);
            for (int i = 0; i < savedLists.size(); i++) {
                RadioButton button = new RadioButton(this);
                // The ids are i + 1, one for each saved list in stored order.
                button.setId(i + 1);
                button.setText(savedLists.get(i).name);
                radioGroup.addView(button);
            }
            // The lambda cannot assign a local variable, so the checkbox state is held in this
            // shared reference, which ClearCheckWatcher also gets.
            Ref.BooleanRef keep = new Ref.BooleanRef();
            keepPrices.setOnCheckedChangeListener((box, checked) -> keep.element = checked);
            name.addTextChangedListener(new ClearCheckWatcher(radioGroup, keepPrices, keep));
            column.addView(name, fullWidthParams(bottomMarginParams(4)));
            column.addView(keepPrices);
            column.addView(radioGroup);
            AlertDialog created = new AlertDialog.Builder(this).setTitle(R.string.save_current_list).setView(column)
                    .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.save, null).create();
            // The buttons are wired in the show listener, once the dialog has made them.
            created.setOnShowListener(new SaveListDialogShowListener(created, keepPrices, name, radioGroup, this, savedLists));
            showStyledDialog(created);
            return;
        }
        String[] names = new String[savedLists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = savedLists.get(i).name;
        }
        showBuilderDialog(new AlertDialog.Builder(this).setTitle(code == 2 ? R.string.load_saved_list : R.string.edit_saved_list)
                .setItems(names, new SavedListClickListener(savedLists, code, this)).setNegativeButton(R.string.cancel, null));
    }

    public final void confirmReplaceList(String name, boolean checked) {
        // Asks before the named saved list is overwritten; the checkbox state is passed through to
        // UpsertSavedListClickListener.
        showBuilderDialog(new AlertDialog.Builder(this).setTitle(R.string.save_current_list)
                .setMessage(getString(R.string.replace_saved_list_message, name)).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, new UpsertSavedListClickListener(this, name, checked)));
    }

    public final void showMenu(Button anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        for (int id : new int[]{R.string.settings, R.string.edit_list, R.string.reorder_items, R.string.saved_lists, R.string.clear_delete_list}) {
            // Each string resource id is used both as the menu item id and as its title, so the
            // click listener can switch on the same ids.
            menu.getMenu().add(0, id, 0, id);
        }
        menu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        menu.show();
    }

    public final void showStyledDialog(AlertDialog styled) {
        if (styled.getListView() != null) {
            // Choice rows are made at layout, so they are tinted as they are added
            styled.getListView().setOnHierarchyChangeListener(new ViewHierarchyListener(this));
        }
        styled.show();
        // Set after show(), when the dialog window and its decor view hold the content to be
        // tinted.
        styled.getWindow().getDecorView().setBackgroundColor(appearance.getPalette().primary);
        applyThemeTints(this, styled.getWindow().getDecorView());
    }

    public final void showBuilderDialog(AlertDialog.Builder builder) {
        showStyledDialog(builder.create());
    }

    public static void applyThemeTints(MainActivity activity, View view) {
        applyThemeTints(activity.appearance, view);
    }

    /**
     * Tints texts, button fills, check marks and field lines for the palette; a button that carries its own colour (a
     * swatch) keeps it and its text colour.
     */
    public static void applyThemeTints(Appearance appearance, View view) {
        // Text is given a colour that contrasts with the primary colour, which is the dialog
        // background.
        int text = ThemeKt.contrastingColor(appearance.getPalette().primary);
        ColorStateList stroke = ColorStateList.valueOf(appearance.getPalette().stroke);
        if (view instanceof Button) {
            if (view.getBackgroundTintList() == null) {
                ((Button) view).setTextColor(view.isEnabled() ? appearance.getContrastColor() : appearance.getPalette().stroke);
                // Check boxes and radio buttons get their mark tinted instead of a filled
                // background.
                if (view instanceof CompoundButton) {
                    ((CompoundButton) view).setButtonTintList(stroke);
                } else {
                    view.setBackgroundColor(appearance.getPalette().secondary);
                }
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(text);
            ((TextView) view).setHintTextColor(appearance.getPalette().stroke);
            if (view instanceof EditText) {
                view.setBackgroundTintList(stroke);
            }
        } else if (view instanceof ViewGroup) {
            // Recurses through groups; a view that is none of these types keeps its colours.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyThemeTints(appearance, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public final int accentColor() {
        return appearance.getContrastColor();
    }

    public final int hintColor() {
        return appearance.getPalette().stroke;
    }

    public static String formatNumber(double value) {
        // stripTrailingZeros on 10.0 gives 1E+1, and toPlainString turns that back into "10"; 2.50
        // gives "2.5".
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** Reads a plain number, with '.' or ',' as the decimal mark; empty text gives 0. */
    public static double parseAmount(EditText field, double fallback) {
        // Only one kind of mark is handled: "1,5" gives 1.5, but "1,000.5" becomes "1.000.5",
        // fails to parse and returns the fallback.
        String text = field.getText().toString().trim().replace(',', '.');
        if (text.isEmpty()) {
            return 0.0d;
        }
        try {
            double value = Double.parseDouble(text);
            // parseDouble accepts "NaN" and "Infinity" and overflows "1e400" to infinity; all of
            // these give the fallback.
            return Double.isInfinite(value) || Double.isNaN(value) ? fallback : value;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Reads a money amount written in the current format; empty text gives 0. */
    public final double parseInputAmount(EditText field, double fallback) {
        // The unit and the grouping marks are removed first: with "$" and "," the text "$1,234.50"
        // becomes "1234.50". With ',' as the decimal mark and '.' for grouping, "1.234,50" becomes
        // "1234,50" and then 1234.5.
        String text = field.getText().toString().replace(money.unit, "").replace(String.valueOf(money.groupingSeparator), "").trim();
        if (text.isEmpty()) {
            return 0.0d;
        }
        try {
            double value = Double.parseDouble(text.replace(money.decimalSeparator, '.'));
            // Negative amounts give the fallback, as unreadable text does.
            return value < 0 || Double.isInfinite(value) || Double.isNaN(value) ? fallback : value;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public final void normalizeAmount(EditText field) {
        // The fallback of -1 marks text that is unreadable or negative; that text, like a zero
        // amount, is left as typed, and only positive amounts are rewritten in the money format.
        double value = parseInputAmount(field, -1);
        if (value > 0) {
            field.setText(money.format(value));
        }
    }

    public final String defaultAmountText() {
        return money.format(0);
    }

    public static boolean isDoneAction(int actionId, KeyEvent event) {
        // Next and a hardware Enter key-down count the same as Done; a null event only matters for
        // the key check.
        return actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    public final void focusAndSelect(EditText field) {
        field.requestFocus();
        field.setSelection(field.getText().length());
        field.post(new ActivityAction(this, field, 3));
    }

    public static void moveCursorToEnd(EditText field) {
        field.setSelection(field.getText().length());
    }

    public final void scrollToField(EditText field) {
        if (pendingFocusScroll != null) {
            scrollView.removeCallbacks(pendingFocusScroll);
        }
        pendingFocusScroll = new ActivityAction(this, field, 2);
        // The scroll waits 120 ms; a newer call removes the older pending scroll, so only the
        // latest field is scrolled to.
        scrollView.postDelayed(pendingFocusScroll, 120);
    }

    public final void cancelPendingScrolls() {
        scrollView.removeCallbacks(pendingScroll);
        scrollView.removeCallbacks(pendingFocusScroll);
        pendingScroll = null;
        pendingFocusScroll = null;
    }

    public final void cancelScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            // Cleared so that a later cancel call does nothing.
            scrollAnimator = null;
        }
    }

    public final void onScrollAnimationUpdate(ValueAnimator animation) {
        // The value is cast to Integer, so the animator must animate int values.
        scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
    }

    public final boolean isInList(View view) {
        // Walks up through the ancestors only, so the list itself gives false.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == list) {
                return true;
            }
        }
        return false;
    }

    public final int dp(int value) {
        return AppearancePanel.dp(this, value);
    }

    public final LinearLayout newColumnLayout() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    private Button smallButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        // setMinWidth(0) removes the Button's default minimum text width, and setMinimumWidth then
        // sets a 40 dp floor for the view.
        button.setMinWidth(0);
        button.setMinimumWidth(dp(40));
        return button;
    }

    public final EditText newItemEditText(String hint, boolean numeric) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        if (numeric) {
            // The number keyboard without its key filter, which would strip the unit and the format's separators
            field.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        return field;
    }

    public final EditText newNoteEditText() {
        EditText field = new EditText(this);
        // Free text spread over several lines, with at least four lines shown and the text
        // starting at the top.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        field.setMinLines(4);
        field.setGravity(Gravity.TOP);
        return field;
    }

    public final LinearLayout.LayoutParams topMarginParams(int margin) {
        // Full width with wrapped height, and only the top margin set.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.topMargin = dp(margin);
        return params;
    }

    public final LinearLayout.LayoutParams bottomMarginParams(int margin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.bottomMargin = dp(margin);
        return params;
    }

    public static LinearLayout.LayoutParams fullWidthParams(LinearLayout.LayoutParams params) {
        // Changes and returns the same params object instead of making a copy.
        params.width = -1;
        return params;
    }
}
