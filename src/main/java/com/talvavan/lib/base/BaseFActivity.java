/*
 * AppCompat activity whose getActivity returns the activity itself, typed as FragmentActivity for
 * its helpers.
 */
package com.talvavan.lib.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's plain screen: an AppCompat activity that its helpers reach through getActivity().
 */
public class BaseFActivity extends AppCompatActivity {

    public FragmentActivity getActivity() {
        return this;
    }
}
