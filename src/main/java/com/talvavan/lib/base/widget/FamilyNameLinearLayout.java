/*
 * Horizontal row that rebuilds one square TextView per character each time setText runs.
 */
package com.talvavan.lib.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvavan.lib.base.R;

/**
 * A family name shown one character per tile, left to right.
 */
public class FamilyNameLinearLayout extends LinearLayout {

    public FamilyNameLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String familyName) {
        // Old tiles are removed first, so calling setText again, or with null, leaves only the new
        // tiles or none.
        removeAllViews();
        if (familyName == null) {
            return;
        }
        // 36dp in pixels, truncated, for example 108 at a density of 3; the gap after each tile is
        // a sixth of that, here 18 pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        for (int i = 0; i < familyName.length(); i++) {
            TextView tile = new TextView(getContext());
            tile.setText(String.valueOf(familyName.charAt(i)));
            tile.setGravity(Gravity.CENTER);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tile.setTextColor(getResources().getColor(R.color.core_button_text));
            tile.setBackgroundResource(R.drawable.name_family_tile_bg);
            LayoutParams params = new LayoutParams(size, size);
            params.setMarginEnd(size / 6);
            addView(tile, params);
        }
    }
}
