/*
 * Starts the app with Robolectric as its host: ShoppingApplication and MainActivity are created
 * as on a device, and the texts of the main screen are printed. Run with: mvn -q test -Dtest=StartApp
 */
package io.github.talvabex.shoppinglistcalc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            System.out.println(text.length() == 0 && view instanceof EditText ? "[" + ((EditText) view).getHint() + "]" : text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
