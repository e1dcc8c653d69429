/*
 * An AppCompat activity with a fragment-style getActivity() and a single call that replaces a
 * container's fragment.
 */
package oms.mmc.app.fragment;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * 承载 Fragment 的 Activity
 */
public class BaseFragmentActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    /**
     * 把 fragment 放进容器，替换容器中已有的
     */
    public void showFragment(int containerId, Fragment fragment) {
        // commit() runs asynchronously and throws if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
