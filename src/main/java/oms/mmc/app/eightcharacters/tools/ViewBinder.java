/*
 * Returns the page's content view found by id, or the whole page when that id is missing.
 */
package oms.mmc.app.eightcharacters.tools;

import android.view.View;

import oms.mmc.app.eightcharacters.R;

/**
 * 找出运程页里分享截图要截的内容视图。
 */
public class ViewBinder {

    public static View bindView(View page) {
        View content = page.findViewById(R.id.baZiYunChengContentView);
        return content != null ? content : page;
    }
}
