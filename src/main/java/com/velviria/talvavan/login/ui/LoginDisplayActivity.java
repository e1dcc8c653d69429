/*
 * A single activity that shows any login page. getIntent records the fragment's class name and its
 * arguments, and onCreate builds that fragment through the FragmentFactory and fills the content
 * view with it. The page stays the fragment in android.R.id.content, and page() finds it there
 * again for back presses, other keys, results and onRestart.
 */
package com.velviria.talvavan.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.base.BaseLoginFragment;

/**
 * Hosts one login page (a fragment of app.login.ui), named by class in the intent, with its
 * arguments. Keys, results and restarts go on to the page.
 */
public class LoginDisplayActivity extends AppCompatActivity {

    private static final String EXTRA_FRAGMENT = "talvavan_login_fragment";
    private static final String EXTRA_ARGS = "talvavan_login_args";

    public static Intent getIntent(Context context, Class<? extends Fragment> page, Bundle args) {
        Intent intent = new Intent(context, LoginDisplayActivity.class);
        // Stored by name, so the page class needs a public no-argument constructor for the default
        // FragmentFactory to build it.
        intent.putExtra(EXTRA_FRAGMENT, page.getName());
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, Class<? extends Fragment> page) {
        startWithBundle(context, page, null);
    }

    public static void startWithBundle(Context context, Class<? extends Fragment> page, Bundle args) {
        context.startActivity(getIntent(context, page, args));
    }

    public static void startForResult(Activity activity, Class<? extends Fragment> page, Bundle args, int requestCode) {
        activity.startActivityForResult(getIntent(activity, page, args), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the fragment manager recreates the page itself. A new page is therefore
        // built only on first creation; building it again would replace the restored page and lose
        // its state.
        if (savedInstanceState == null) {
            Fragment page = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            // A missing args extra gives the page null arguments.
            page.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            // commitNow, so page() can find the fragment as soon as onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        }
    }

    private Fragment page() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (page() instanceof BaseLoginFragment) {
            BaseLoginFragment page = (BaseLoginFragment) page();
            // A back press the page does not consume is still offered to its onKeyDown before the
            // default handling runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && page.onBackPressed()) {
                return true;
            }
            if (page.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests the page started itself come back to it through the result registry, under
        // codes above 0xffff; the activity's own requests are handed on.
        if (requestCode <= 0xffff && page() != null) {
            page().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pages that are not a BaseLoginFragment get no restart call.
        if (page() instanceof BaseLoginFragment) {
            ((BaseLoginFragment) page()).onRestart();
        }
    }
}
