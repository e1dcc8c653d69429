/*
 * Keeps the toolbar found by initToolbar so that later calls can show or hide it.
 */
package com.talvavan.lib.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * A screen with its own toolbar in the layout: initToolbar finds it, setToolbarEnabled shows or
 * hides it.
 */
public class BaseTalvavanActivity extends BaseFActivity {

    private Toolbar toolbar;

    public Toolbar initToolbar(int toolbarId) {
        toolbar = findViewById(toolbarId);
        return toolbar;
    }

    public void setToolbarEnabled(boolean enabled) {
        // Before initToolbar, or when the id found no view, the call does nothing.
        if (toolbar != null) {
            toolbar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
