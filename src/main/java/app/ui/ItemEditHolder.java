/*
 * Holds a shopping item together with its edit field and a position index.
 */
package app.ui;

import android.widget.EditText;

public record ItemEditHolder(ListItem item, EditText field, int position) {
}
