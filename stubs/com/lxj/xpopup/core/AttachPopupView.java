// Stand-in for XPopup (com.lxj:xpopup): a popup whose content is placed just below the view it is attached to.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    protected FrameLayout attachPopupContainer;

    public AttachPopupView(Context context) {
        super(context);
        setBackgroundColor(0);
        attachPopupContainer = new FrameLayout(context);
        attachPopupContainer.setClickable(true);
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected void addInnerContent() {
        if (getImplLayoutId() == 0) return;
        attachPopupContainer.addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false));
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (popupInfo.atView == null) return;
        int[] at = new int[2];
        popupInfo.atView.getLocationOnScreen(at);
        placeAt(at[0], at[1], popupInfo.atView.getWidth(), popupInfo.atView.getHeight());
    }

    /** Places the content below the anchor's bounds. */
    protected void placeAt(int x, int y, int width, int height) {
        attachPopupContainer.setTranslationX(x + popupInfo.offsetX);
        attachPopupContainer.setTranslationY(y + height + popupInfo.offsetY);
    }
}
