/*
 * Notice dialog whose only button closes it. It reports nothing back, so a caller cannot tell
 * whether it was acknowledged or dismissed some other way.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import oms.mmc.app.eightcharacters.R;

/**
 * 浏览案例时的提示：当前看到的是示例人物的分析。
 */
public class ShiLiDialog extends Dialog {

    public ShiLiDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_dialog_shili);
        findViewById(R.id.bazi_shili_dialog_ok).setOnClickListener(v -> dismiss());
    }
}
