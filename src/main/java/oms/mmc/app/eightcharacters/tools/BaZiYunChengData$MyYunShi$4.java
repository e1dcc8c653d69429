/*
 * A URLSpan built with a null URL. Its click handler does nothing, and it keeps URLSpan's default
 * link drawing, so the text is styled but inert.
 */
package oms.mmc.app.eightcharacters.tools;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

class BaZiYunChengData$MyYunShi$4 extends URLSpan {
    protected BaZiYunChengData$MyYunShi$4() {
        super((String) null);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }
}
