/*
 * Shows a static text page in name_activity_pricy, titled from name_policy with body
 * name_pricy_content1; tapping the top-left view finishes it.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseFActivity;

public class NamePricy2Activity extends BaseFActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;

    @Override
    public void onClick(View v) {
        // Only the top-left view is registered with this listener, so any click on it closes the
        // page.
        if (v.getId() == R.id.iv_top_left) this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.name_activity_pricy);
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        contentView = findViewById(R.id.name_pricy_content);
        titleView = findViewById(R.id.tv_bar_title);
        titleView.setText(R.string.name_policy);
        contentView.setText(R.string.name_pricy_content1);
    }
}
