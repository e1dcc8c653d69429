// Stand-in for XPopup (com.lxj:xpopup): an attach popup placed to the right of the view it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;

public class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeAt(int x, int y, int width, int height) {
        attachPopupContainer.setTranslationX(x + width + popupInfo.offsetX);
        attachPopupContainer.setTranslationY(y + popupInfo.offsetY);
    }
}
