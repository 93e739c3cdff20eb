/*
 * Styles a TabLayout tab's label for its selected or unselected state, reaching the label through
 * the private textView field of TabLayout.TabView by reflection.
 */
package com.selnolin.xjg.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabHelper {
    public static void onTabSelectedChangedTextSize(TabLayout.Tab tab, float size, boolean selected) {
        // If the field cannot be found or read, the helper returns null and the tab is left
        // unchanged.
        TextView tabTextView = findTextViewByTab(tab.view);
        if (null != tabTextView) {
            /**
             * 修改字体大小
             */
            if (selected) {
                // Scale acts on top of the text size without changing layout, so with size 14 a
                // selected label draws as large as 14 × 1.2 = 16.8.
                tabTextView.setScaleX(1.2f);
                tabTextView.setScaleY(1.2f);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabTextView.setScaleX(1f);
                tabTextView.setScaleY(1f);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // setTextSize(float) takes scaled pixels and gives both states the same size; only
            // scale and weight differ.
            tabTextView.setTextSize(size);
        }
    }

    private static TextView findTextViewByTab(TabLayout.TabView tabView) {
        try {
            Field field = TabLayout.TabView.class.getDeclaredField("textView");
            field.setAccessible(true);
            TextView textView = (TextView) field.get(tabView);
            return textView;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
