/*
 * Handles the confirm button of two dialogs, chosen by which constructor was used. In mode 0 it
 * reads the name, price and optional weight fields into a ListItem, then either saves it and
 * refreshes the main list and totals or marks the first failing field with an error. In mode 1 it
 * rewrites a saved list: it checks that the new name is present and not taken by another list,
 * turns each text line into an item while reusing matching old items, replaces the stored list and
 * closes the dialog. The fields keep mode-specific roles, so the casts in onClick depend on the
 * constructor used.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import io.github.talvabex.shoppinglistcalc.MainActivity;
import io.github.talvabex.shoppinglistcalc.R;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Holds the ListItem in mode 0 or the SavedList in mode 1; every use casts it to the type its
     * mode implies.
     */
    public final Object target;
    public final EditText nameField;
    public final MainActivity activity;
    /**
     * A price field in mode 0; in mode 1 it holds multi-line text with one item name per line.
     */
    public final EditText priceField;
    /**
     * A weight field in mode 0, which may be null, or the AlertDialog in mode 1, which is
     * dismissed only after a save.
     */
    public final KeyEvent.Callback extraView;

    public ConfirmClickListener(SavedList savedList, AlertDialog alertDialog, EditText editText, EditText editText2, MainActivity mainActivity) {
        this.mode = 1;
        this.nameField = editText;
        this.activity = mainActivity;
        this.target = savedList;
        this.priceField = editText2;
        this.extraView = alertDialog;
    }

    public ConfirmClickListener(ListItem listItem, EditText editText, EditText editText2, EditText editText3, MainActivity mainActivity) {
        this.mode = 0;
        this.target = listItem;
        this.nameField = editText;
        this.activity = mainActivity;
        this.priceField = editText2;
        this.extraView = editText3;
    }

    @Override
    public final void onClick(View view) {
        // i is shared by both branches: in mode 0 it holds the trimmed name length (0 under quick
        // entry), and in mode 1 the index found by each search, or -1 when there is none.
        int i = 0;
        switch (this.mode) {
            case 0:
                String rawName = this.nameField.getText().toString();
                int length = rawName.length() - 1;
                boolean startFound = false;
                int start = 0;
                // Moves start forward past leading characters flagged isSpace, then walks length
                // back past trailing ones; an all-space name ends with start past length and gives
                // "".
                while (start <= length) {
                    boolean isSpace = Intrinsics.compare(rawName.charAt(!startFound ? start : length), 32) <= 0;
                    if (startFound) {
                        if (!isSpace) {
                            break;
                        } else {
                            length--;
                        }
                    } else if (isSpace) {
                        start++;
                    } else {
                        startFound = true;
                    }
                }
                int end = length + 1;
                String trimmedName = rawName.subSequence(start, end).toString();
                // The fields are read into a copy, so a refused or cancelled entry leaves the item
                // as it was.
                ListItem listItem = ((ListItem) this.target).copy();
                listItem.name = trimmedName;
                MainActivity mainActivity = this.activity;
                EditText editText = this.priceField;
                // The current price is passed along with the field. Quantity is read only for
                // by-weight items that have a weight field, and Math.max stops it from going
                // negative.
                listItem.price = mainActivity.parseInputAmount(editText, listItem.price);
                EditText weightField = (EditText) this.extraView;
                if (listItem.byWeight && weightField != null) {
                    listItem.quantity = Math.max(0.0d, MainActivity.parseAmount(weightField, listItem.quantity));
                }
                // Under quick entry the name is not measured and i stays 0.
                if (!mainActivity.quickEntry) {
                    String itemName = listItem.name;
                    int length2 = itemName.length() - 1;
                    boolean nameStartFound = false;
                    int nameStart = 0;
                    while (nameStart <= length2) {
                        boolean nameSpace = Intrinsics.compare(itemName.charAt(!nameStartFound ? nameStart : length2), 32) <= 0;
                        if (nameStartFound) {
                            if (!nameSpace) {
                                break;
                            } else {
                                length2--;
                            }
                        } else if (nameSpace) {
                            nameStart++;
                        } else {
                            nameStartFound = true;
                        }
                    }
                    i = itemName.subSequence(nameStart, length2 + 1).toString().length();
                }
                // Quick entry does not require a name
                if ((mainActivity.quickEntry || i > 0) && listItem.price > 0.0d && listItem.quantity > 0.0d) {
                    // Accepted input, for example name "Milk", price 2.5 and quantity 1. The copy
                    // is marked dirty and takes the item's place, then the items are saved before
                    // the list is rebuilt and the totals recomputed.
                    listItem.dirty = true;
                    mainActivity.items.set(mainActivity.items.indexOf(this.target), listItem);
                    mainActivity.saveItems();
                    mainActivity.rebuildList();
                    mainActivity.updateTotals();
                } else if (listItem.name.length() == 0 && !mainActivity.quickEntry) {
                    // Only the first failing check sets an error, in the order name, price,
                    // weight; for example, name "  " with price 3 and no quick entry trims to ""
                    // and flags the name field.
                    this.nameField.setError(mainActivity.getString(R.string.add_item_name_error));
                } else if (listItem.price <= 0.0d) {
                    this.priceField.setError(mainActivity.getString(R.string.add_price_error));
                } else if (listItem.byWeight && weightField != null) {
                    weightField.setError(mainActivity.getString(R.string.add_weight_error));
                }
                break;
            default:
                String rawListName = this.nameField.getText().toString();
                int length3 = rawListName.length() - 1;
                boolean listStartFound = false;
                int listStart = 0;
                while (listStart <= length3) {
                    boolean listSpace = Intrinsics.compare(rawListName.charAt(!listStartFound ? listStart : length3), 32) <= 0;
                    if (listStartFound) {
                        if (!listSpace) {
                            break;
                        } else {
                            length3--;
                        }
                    } else if (listSpace) {
                        listStart++;
                    } else {
                        listStartFound = true;
                    }
                }
                int listNameEnd = length3 + 1;
                String listName = rawListName.subSequence(listStart, listNameEnd).toString();
                MainActivity mainActivity2 = this.activity;
                // An empty trimmed list name stops here with an error and the dialog stays open.
                if (listName.length() == 0) {
                    this.nameField.setError(mainActivity2.getString(R.string.enter_saved_list_name));
                } else {
                    ListStore listStore = mainActivity2.store;
                    if (listStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    ArrayList savedLists = listStore.loadSavedLists();
                    Iterator it = savedLists.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    // Each pass takes one stored list; the save below runs only once the iterator
                    // is used up without a conflict.
                    while (true) {
                        if (!it.hasNext()) {
                            SavedList savedList = (SavedList) this.target;
                            String oldName = savedList.name;
                            // A working copy of the old items; matched items are removed from it,
                            // so each old item is reused at most once.
                            ArrayList remainingItems = new ArrayList(savedList.items);
                            String normalized = StringsKt.replace(StringsKt.replace(this.priceField.getText().toString(), "\r\n", "\n", false), '\r', '\n', false);
                            Iterable lines = StringsKt.split(normalized, new String[]{String.valueOf('\n')}, false, 0);
                            ArrayList trimmedLines = new ArrayList(CollectionsKt.collectionSizeOrDefault(lines, 10));
                            Iterator it2 = lines.iterator();
                            while (it2.hasNext()) {
                                String line = (String) it2.next();
                                int lineEnd = line.length() - 1;
                                boolean lineStartFound = false;
                                int lineStart = 0;
                                while (lineStart <= lineEnd) {
                                    boolean lineSpace = Intrinsics.compare(line.charAt(!lineStartFound ? lineStart : lineEnd), 32) <= 0;
                                    if (lineStartFound) {
                                        if (!lineSpace) {
                                            break;
                                        } else {
                                            lineEnd--;
                                        }
                                    } else if (lineSpace) {
                                        lineStart++;
                                    } else {
                                        lineStartFound = true;
                                    }
                                }
                                // Every line is trimmed with the same loop as the names, and the
                                // filter below drops empty results so blank lines create no items.
                                trimmedLines.add(line.subSequence(lineStart, lineEnd + 1).toString());
                            }
                            ArrayList nonEmptyLines = new ArrayList();
                            for (Object obj : trimmedLines) {
                                if (((String) obj).length() > 0) {
                                    nonEmptyLines.add(obj);
                                }
                            }
                            ArrayList newItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonEmptyLines, 10));
                            int index = 0;
                            for (Object obj2 : nonEmptyLines) {
                                int nextIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                String itemName = (String) obj2;
                                // Finds the first remaining item whose name matches the line and
                                // leaves its index in i, or -1.
                                Iterator it3 = remainingItems.iterator();
                                int matchIndex = 0;
                                while (true) {
                                    if (it3.hasNext()) {
                                        if (Intrinsics.areEqual(((ListItem) it3.next()).name, itemName)) {
                                            i = matchIndex;
                                            break;
                                        } else {
                                            matchIndex++;
                                        }
                                    } else {
                                        i = -1;
                                        break;
                                    }
                                }
                                // Reuse an existing item with the same name, otherwise start a new one
                                ListItem listItemInsert = i >= 0 ? ((ListItem) remainingItems.remove(i)).copy() : new ListItem();
                                listItemInsert.name = itemName;
                                // Positions step by 10 in line order, so the first three lines get
                                // 10, 20 and 30. Reused items keep their price, quantity and
                                // byWeight but have dirty cleared.
                                listItemInsert.position = nextIndex * 10;
                                listItemInsert.dirty = false;
                                newItems.add(listItemInsert);
                                index = nextIndex;
                            }
                            // The new SavedList copies these items again and keeps the target's
                            // keepPrices flag.
                            SavedList savedList2 = new SavedList(listName, newItems, ((SavedList) this.target).keepPrices);
                            Iterator it4 = savedLists.iterator();
                            int listIndex = 0;
                            while (true) {
                                if (it4.hasNext()) {
                                    // The stored list is found by its old name, so it is replaced
                                    // in place and keeps its order; if no list matches, the new
                                    // one is appended.
                                    if (Intrinsics.areEqual(((SavedList) it4.next()).name, oldName)) {
                                        i = listIndex;
                                        break;
                                    } else {
                                        listIndex++;
                                    }
                                } else {
                                    i = -1;
                                    break;
                                }
                            }
                            if (i >= 0) {
                                savedLists.set(i, savedList2);
                            } else {
                                savedLists.add(savedList2);
                            }
                            ListStore listStore2 = mainActivity2.store;
                            if (listStore2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("store");
                                throw null;
                            }
                            // The dialog is dismissed only after the lists are saved; each error
                            // path above leaves it open.
                            listStore2.saveSavedLists(savedLists);
                            ((AlertDialog) this.extraView).dismiss();
                            break;
                        } else {
                            Object next = it.next();
                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                            SavedList existing = (SavedList) next;
                            // A stored list that fails the case-blind name check against the edited list's
                            // old name but passes it against the new name counts as a duplicate,
                            // which sets the error and leaves without saving.
                            if (!StringsKt.equals(existing.name, ((SavedList) this.target).name, true) && StringsKt.equals(existing.name, listName, true)) {
                                this.nameField.setError(mainActivity2.getString(R.string.duplicate_saved_list_name));
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }
}
