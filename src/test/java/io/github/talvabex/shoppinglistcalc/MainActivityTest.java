package io.github.talvabex.shoppinglistcalc;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void addItemUpdatesTotal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.addButton.performClick();
        assertEquals(1, activity.items.size());
        LinearLayout row = (LinearLayout) activity.list.getChildAt(0);
        ((EditText) row.getChildAt(0)).setText("Milk");
        ((EditText) row.getChildAt(1)).setText("2.50");
        assertEquals("Milk", activity.items.get(0).name);
        assertEquals("$2.50", activity.totalText.getText().toString());
    }
}
