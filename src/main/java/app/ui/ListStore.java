/*
 * Keeps the current items, the saved lists and the settings in the app's SharedPreferences, as
 * JSON written through ListItem.toJson and read back through ThemeKt.parseItem.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class ListStore {
    public final SharedPreferences prefs;

    public ListStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; the items, the saved lists and the money settings all
        // share this one preferences file under separate keys.
        this.prefs = context.getSharedPreferences("shopping_list", 0);
    }

    /** Items come back in stored order, with positions 10, 20, 30. */
    public static ArrayList<ListItem> parseItems(JSONArray array) {
        ArrayList<ListItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, so such an entry is
            // skipped instead of failing the whole array.
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                ListItem item = ThemeKt.parseItem(json);
                // The dirty flag is read here, not by parseItem; a missing key reads as false.
                item.dirty = json.optBoolean("dirty");
                // The position counts only the items kept, so a skipped entry leaves no gap: the
                // third kept item gets 30 even if it sat at index 4 of the array.
                item.position = (items.size() + 1) * 10;
                items.add(item);
            }
        }
        return items;
    }

    public static JSONArray itemsJson(ArrayList<ListItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (ListItem item : items) {
                // The dirty flag is added onto the object that toJson builds, so parseItems can
                // read it back.
                array.put(item.toJson().put("dirty", item.dirty));
            }
        } catch (JSONException e) {
            // The checked JSONException becomes an unchecked one, so a failed write stops the save
            // instead of returning a partial array.
            throw new IllegalStateException(e);
        }
        return array;
    }

    public ArrayList<ListItem> loadItems() {
        try {
            // A missing key reads as "[]" and gives an empty list, and text that does not parse
            // also gives an empty list through the catch.
            return parseItems(new JSONArray(prefs.getString("items", "[]")));
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public void saveItems(ArrayList<ListItem> items) {
        // apply() writes to disk in the background, while reads from the same SharedPreferences
        // see the new value at once.
        prefs.edit().putString("items", itemsJson(items).toString()).apply();
    }

    public ArrayList<SavedList> loadSavedLists() {
        ArrayList<SavedList> lists = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString("saved_lists", "[]"));
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject, getString and getJSONArray throw on a missing or wrongly typed
                // field, which ends the loop; the lists added before it are still returned.
                JSONObject json = array.getJSONObject(i);
                lists.add(new SavedList(json.getString("name"), parseItems(json.getJSONArray("items")), json.optBoolean("resetPrices")));
            }
        } catch (JSONException e) {
            // A damaged entry ends the list read so far
        }
        return lists;
    }

    public void saveSavedLists(ArrayList<SavedList> lists) {
        JSONArray array = new JSONArray();
        try {
            for (SavedList list : lists) {
                // keepPrices is stored under the resetPrices key, which is the key that
                // loadSavedLists passes as the third SavedList argument.
                array.put(new JSONObject().put("name", list.name).put("resetPrices", list.keepPrices).put("items", itemsJson(list.items)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("saved_lists", array.toString()).apply();
    }

    public NumberFormatter loadMoneyFormat() {
        // Each separator is stored as a one-character string and read back as its first character;
        // the defaults give "$" as a prefix, '.', ',' and 2 decimals.
        return new NumberFormatter(prefs.getString("money_unit", "$"), prefs.getBoolean("money_suffix", false),
                prefs.getString("money_decimal", ".").charAt(0), prefs.getString("money_grouping", ",").charAt(0),
                prefs.getInt("money_decimals", 2));
    }

    public void saveMoneyFormat(NumberFormatter format) {
        prefs.edit().putString("money_unit", format.unit).putBoolean("money_suffix", format.suffixFirst)
                .putString("money_decimal", String.valueOf(format.decimalSeparator))
                .putString("money_grouping", String.valueOf(format.groupingSeparator))
                .putInt("money_decimals", format.decimals).apply();
    }
}
