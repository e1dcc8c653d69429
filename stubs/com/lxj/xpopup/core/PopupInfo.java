// Stand-in for XPopup (com.lxj:xpopup): the options a popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {

    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    /** The view an attach popup is placed next to. */
    public View atView;
    public int offsetX;
    public int offsetY;
}
