/*
 * Starts a drag-to-reorder of one list row on long press. It builds an ItemHolder for the row and
 * item and gives it a placeholder: a transparent, outlined view 68 dp tall that also listens for
 * drags. The holder is passed as the drag's local state. Once the drag has started, the row is
 * taken out of parent and the placeholder takes its slot.
 */
package app.ui;

import android.content.ClipData;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import io.github.talvabex.shoppinglistcalc.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;
    public final LinearLayout parent;
    public final LinearLayout row;
    public final ListItem shoppingItem;

    public ItemLongClickListener(MainActivity mainActivity, LinearLayout linearLayout, LinearLayout linearLayout2, ListItem shoppingItem2) {
        this.activity = mainActivity;
        this.parent = linearLayout;
        this.row = linearLayout2;
        this.shoppingItem = shoppingItem2;
    }

    @Override
    public final boolean onLongClick(View view) {
        MainActivity mainActivity = activity;
        mainActivity.getClass();
        ItemHolder tag = new ItemHolder(row, shoppingItem);
        View view2 = new View(mainActivity);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Color 0 is fully transparent, so only the 1 dp stroke in the primary color shows.
        gradientDrawable.setColor(0);
        gradientDrawable.setStroke(mainActivity.dp(1), mainActivity.accentColor());
        view2.setBackground(gradientDrawable);
        view2.setOnDragListener(new ListDragListener(mainActivity));
        LinearLayout.LayoutParams fullWidthParams = MainActivity.fullWidthParams(mainActivity.bottomMarginParams(10));
        fullWidthParams.height = mainActivity.dp(68);
        view2.setLayoutParams(fullWidthParams);
        tag.placeholder = view2;
        // The clip carries the item name under the label shopping-item. Drag listeners in this app
        // read the holder from the drag's local state.
        ClipData newPlainText = ClipData.newPlainText("shopping-item", shoppingItem.name);
        Intrinsics.checkNotNullExpressionValue(newPlainText, "newPlainText(...)");
        View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(row);
        // Before API 24, the older View.startDrag is called with flags 0.
        boolean startDrag = Build.VERSION.SDK_INT >= 24 ? ViewUtils.startDragAndDrop(row, newPlainText, dragShadowBuilder, tag) : row.startDrag(newPlainText, dragShadowBuilder, tag, 0);
        if (startDrag) {
            // Swap the dragged row for its placeholder at the same position
            int indexOfChild = parent.indexOfChild(row);
            parent.removeView(row);
            parent.addView(tag.getPlaceholder(), indexOfChild);
        }
        // The long press counts as handled only when a drag actually began.
        return startDrag;
    }
}
