/*
 * Listens to edits of the panel's hex field and updates the panel when the text holds a complete
 * colour. Each edit is cleaned, and only text that is exactly six hex digits is accepted. An
 * accepted colour is parsed into panel.state, and the whole panel is redrawn through
 * AppearancePanel.refresh. The cursor is then put back where it was. The panel, the other
 * listeners and refresh share one guard flag, and refresh raises it while it rewrites this same
 * field. The early return on that guard stops the rewrite from feeding back into this watcher.
 */
package app.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import io.github.talvabex.shoppinglistcalc.SettingsActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

/** Reacts to hex-colour text edits, applying valid RGB colours and keeping the cursor sensible. */
public final class HexColorWatcher implements TextWatcher {
    /**
     * Shared guard, true only while AppearancePanel.refresh is writing values into the views,
     * including this watcher's own field.
     */
    public final Ref.BooleanRef updating;
    public final AppearancePanel panel;
    public final LinearLayout layout;
    public final TextView title;
    public final TextView note;
    public final TextView sampleTitle;
    public final TextView sampleText;
    public final Button sampleButton;
    public final ArrayList<SeekBar> seekBars;
    public final SettingsActivity activity;
    public final ArrayList<TextView> channelLabels;
    public final ArrayList<String> channelNames;

    public HexColorWatcher(AppearancePanel panel, Button sampleButton, LinearLayout layout, TextView title, TextView note, TextView sampleTitle, TextView sampleText, Ref.BooleanRef guard, SettingsActivity activity, ArrayList<SeekBar> seekBars, ArrayList<TextView> channelLabels, ArrayList<String> channelNames) {
        this.updating = guard;
        this.panel = panel;
        this.layout = layout;
        this.title = title;
        this.note = note;
        this.sampleTitle = sampleTitle;
        this.sampleText = sampleText;
        this.sampleButton = sampleButton;
        this.seekBars = seekBars;
        this.activity = activity;
        this.channelLabels = channelLabels;
        this.channelNames = channelNames;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // refresh calls setText on the hex field with the guard raised, so this call would
        // re-enter the watcher; returning here breaks that loop.
        if (this.updating.element) {
            return;
        }
        String clean = StringsKt.removePrefix(StringsKt.trim(String.valueOf(editable)).toString(), "#");
        // Requires exactly six digits, so partial input such as "#12" or an eight-digit form is
        // ignored and the previous colour stays in the state.
        if (Pattern.compile("[0-9a-fA-F]{6}").matcher(clean).matches()) {
            EditText editText = panel.hexInput;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hex");
                throw null;
            }
            // Read before refresh, because refresh replaces the text with its own "#RRGGBB" form
            // and would otherwise leave the cursor wherever setText puts it.
            int selectionStart = editText.getSelectionStart();
            // Color.parseColor on "#" plus six digits yields an opaque colour, e.g. "ff8800"
            // becomes 0xFFFF8800.
            panel.state = Appearance.copy(panel.state, null, Color.parseColor("#" + clean), 1);
            AppearancePanel.refresh(this.updating, panel, this.layout, this.title, this.note, this.sampleTitle, this.sampleText, this.sampleButton, this.seekBars, this.activity, this.channelLabels, this.channelNames);
            EditText editText2 = panel.hexInput;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hex");
                throw null;
            }
            // The old position is limited by the new text length; e.g. typing "abc123" with the
            // cursor at 6 gives "#ABC123" of length 7, so the cursor returns to 6.
            editText2.setSelection(ThemeKt.clampToRange(selectionStart, editText2.length()));
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
