/*
 * Reads the text, icon and layout attributes of the TabItem styleable once, in the constructor,
 * and keeps them in package-private final fields for other code in this package to read.
 */
package com.talvavan.lib.base.widget.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.talvavan.lib.base.R;

/**
 * A tab item declared in a layout. This view contains three properties:
 *
 * <ul>
 *     <li>text
 *     <li>icon
 *     <li>custom layout
 * </ul>
 *
 */
public final class TabItem extends View {
  final CharSequence text;
  final Drawable icon;
  final int layoutResId;

  @SuppressLint("RestrictedApi")
  public TabItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TabItem);
    text = attributes.getText(R.styleable.TabItem_android_text);
    icon = attributes.getDrawable(R.styleable.TabItem_android_icon);
    // Without a layout attribute the id is 0, and the text and icon are null when their attributes
    // are absent.
    layoutResId = attributes.getResourceId(R.styleable.TabItem_android_layout, 0);
    attributes.recycle();
  }
}
