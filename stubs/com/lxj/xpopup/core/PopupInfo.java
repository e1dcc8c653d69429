// Stand-in for XPopup (com.lxj:xpopup): the options a popup is shown with.
package com.lxj.xpopup.core;

public class PopupInfo {

    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
}
