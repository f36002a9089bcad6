/*
 * One shopping list entry: a name, a price, a quantity, and flags for sale by weight and for
 * unsaved changes. copy() clones all six fields, and toJson() writes the trimmed name plus price,
 * quantity and byWeight.
 */
package app.ui;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ListItem {
    public int position;
    public double price;
    public boolean byWeight;
    public boolean dirty;
    public String name = "";
    /**
     * A new item counts as one unit until a quantity is set.
     */
    public double quantity = 1.0d;

    public final ListItem copy() {
        ListItem item = new ListItem();
        item.name = name;
        item.position = position;
        item.price = price;
        item.quantity = quantity;
        item.byWeight = byWeight;
        item.dirty = dirty;
        return item;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        CharSequence source = name;
        // For an empty name end starts at -1, so the loop is skipped and "" is written; if every
        // character is flagged isSpace, start runs past end and the result is empty too.
        int end = source.length() - 1;
        boolean startFound = false;
        int start = 0;
        // Trim leading and trailing whitespace from the name
        while (start <= end) {
            boolean isSpace = Intrinsics.compare(source.charAt(!startFound ? start : end), 32) <= 0;
            if (startFound) {
                if (!isSpace) {
                    break;
                } else {
                    end--;
                }
            } else if (isSpace) {
                start++;
            } else {
                startFound = true;
            }
        }
        json.put("name", source.subSequence(start, end + 1).toString());
        // position and dirty are not written, so they are not carried in this JSON.
        json.put("price", price);
        json.put("qty", quantity);
        json.put("byWeight", byWeight);
        return json;
    }
}
