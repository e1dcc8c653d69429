/*
 * Fragmentation SupportActivity whose getActivity returns the activity itself as a
 * FragmentActivity, so helpers need no cast.
 */
package com.talvavan.lib.base;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * A screen that hosts its pages as fragments (Fragmentation's SupportActivity), reached by its
 * helpers through getActivity().
 */
public class BaseSupportMMcActionBarActivity extends SupportActivity {

    public FragmentActivity getActivity() {
        return this;
    }
}
