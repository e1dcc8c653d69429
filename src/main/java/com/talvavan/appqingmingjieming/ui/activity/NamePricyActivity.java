/*
 * Shows a static text page in name_activity_pricy, titled from name_policy2 with body
 * name_user_agreement_des; tapping the top-left view finishes it.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseFActivity;

public class NamePricyActivity extends BaseFActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_left) this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.name_activity_pricy);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        contentView = findViewById(R.id.name_pricy_content);
        titleView = findViewById(R.id.tv_bar_title);
        // Shares its layout with NamePricy2Activity; only the title and body strings differ.
        titleView.setText(R.string.name_policy2);
        contentView.setText(R.string.name_user_agreement_des);
    }
}
