/*
 * Shows the title and text for one term, picked by index from two parallel string arrays.
 * setCurrentIndex may be called before or after show, because onCreate also renders the stored
 * index.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;

/**
 * 排盘名词的介绍：0 十神、1 藏干、2 纳音、3 地势、4 胎元。
 */
public class BaziIntroductionDialog extends Dialog {

    private int currentIndex;
    private TextView titleView;
    private TextView contentView;

    public BaziIntroductionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_dialog_introduction);
        titleView = findViewById(R.id.bazi_introduction_title);
        contentView = findViewById(R.id.bazi_introduction_content);
        findViewById(R.id.bazi_introduction_close).setOnClickListener(v -> dismiss());
        showCurrent();
    }

    /**
     * Before onCreate the views are null, so the call only stores the index, and onCreate shows it
     * later.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        showCurrent();
    }

    private void showCurrent() {
        if (titleView == null) {
            return;
        }
        // The arrays are read again from resources on every change.
        String[] titles = getContext().getResources().getStringArray(R.array.bazi_introduction_titles);
        String[] contents = getContext().getResources().getStringArray(R.array.bazi_introduction_contents);
        // The index is clamped to the title array: with five titles, 7 shows entry 4 and -1 shows
        // entry 0. The contents array must be at least as long as the titles array.
        int index = Math.max(0, Math.min(currentIndex, titles.length - 1));
        titleView.setText(titles[index]);
        contentView.setText(contents[index]);
    }
}
