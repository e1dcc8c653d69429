/*
 * Lets a host push actions to its paged fragments: a pager check, a typed action, a photo bitmap
 * for a page position, and a user update.
 */
package oms.mmc.app.eightcharacters.listener;

import android.graphics.Bitmap;

import oms.mmc.app.eightcharacters.slidingmenu.CustomViewPager;

/**
 * 宿主页通知分页页面的动作。
 */
public interface NotifyAction {
    void notifyCurrentItemCheck(CustomViewPager customViewPager);

    void notifyToDoSomething(int whichFragment, String type);

    void notifyToTakePhoto(Bitmap bitmap, boolean isStock, int whichFragment, int position);

    void onUpdataUser();
}
