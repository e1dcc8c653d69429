/*
 * Reuses the main chart activity under a "排盘分析" top bar. The top bar's left area and the right
 * button both close the screen, and the left button is hidden. onCreate then sets its own layout
 * and asks for the top view to be shown.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.widget.MMCTopBarView;

public class PaipanActvity extends BaZiMainActivity {

    @Override
    protected void setupTopBarView(MMCTopBarView mmcTopBarView) {
        mmcTopBarView.getTopTextView().setText("排盘分析");
        mmcTopBarView.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setupRightButton(Button btn) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setupLeftButton(Button btn) {
        btn.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after the parent's onCreate, so this layout replaces whatever content the parent
        // set.
        setContentView(R.layout.activity_paipan_actvity);
        requestTopView(true);
    }
}
