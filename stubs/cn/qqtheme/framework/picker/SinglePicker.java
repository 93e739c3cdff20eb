// Stands in for AndroidPicker's WheelPicker (cn.qqtheme.framework.picker), which no reachable registry serves.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

/**
 * Offers the items at the bottom of the screen, the first one marked; confirming reports the marked item.
 */
public class SinglePicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final T[] items;
    private OnItemPickListener<T> onItemPickListener;
    private int selected;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public void show() {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        selected = 0;
        // This stub shows a list dialog with radio buttons where AndroidPicker shows a scrolling
        // wheel.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, selected, (d, which) -> selected = which)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (onItemPickListener != null) {
                        onItemPickListener.onItemPicked(selected, items[selected]);
                    }
                })
                .create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
