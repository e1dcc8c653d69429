/*
 * Shows an order record screen: the layout container receives an order record fragment, and the
 * top bar gets this screen's own title string.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;

import app.lanvavik.fragment.OrderRecordFragment;
import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;

public class BaziLanvaVikOrderActivity extends BaseMMCActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanvavik_order);

        // Hosts the order record fragment built with newInstance(true) in bazi_lanvavik_order_contain
        // before setting the title.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.bazi_lanvavik_order_contain, OrderRecordFragment.newInstance(true)).commit();

        // commit() is asynchronous, so this title is set while the fragment may not yet be
        // attached.
        getTopBarView().getTopTextView().setText(R.string.bazi_lanvavik_order_title);
    }
}
