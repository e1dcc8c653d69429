/*
 * Rebuilds one TextView per character on each call; showNames is the same call with no tips.
 */
package com.talvavan.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A name written down the page: per character a row with its pinyin, the character, its
 * five-element and, when given, a tip on that element.
 */
public class NamesViewVertical extends LinearLayout {

    public NamesViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showNames(String[] spells, String[] names, String[] elements) {
        showNamesWithTips(spells, names, elements, null);
    }

    public void showNamesWithTips(String[] spells, String[] names, String[] elements, String[] tips) {
        removeAllViews();
        // names sets the row count and must not be null; the other arrays may be null or shorter,
        // and their missing entries show as blank.
        for (int i = 0; i < names.length; i++) {
            StringBuilder row = new StringBuilder();
            // A row reads pinyin, character and element separated by single spaces, for example zi
            // 子 水; a tip follows after two spaces only when it is non-empty.
            row.append(at(spells, i)).append(' ').append(names[i]).append(' ').append(at(elements, i));
            String tip = at(tips, i);
            if (!tip.isEmpty()) {
                row.append("  ").append(tip);
            }
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setText(row.toString());
            addView(text);
        }
    }

    private static String at(String[] values, int i) {
        return values != null && i < values.length && values[i] != null ? values[i] : "";
    }
}
