/*
 * Opens a web page inside the app. open() puts the WebIntentParams into an Intent extra and starts
 * this activity. onCreate reads the params back, sets the top bar title and hides its right
 * button, runs the configureTopBar hook, and only then adds the page fragment. A launch without
 * params closes at once.
 */
package oms.mmc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import browser.WebBrowserFragment;
import oms.mmc.R;
import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.web.WebIntentParams;
import oms.mmc.widget.MMCTopBarView;

/**
 * The in-app browser: a top bar with the page title over the page named by the WebIntentParams
 * that open() passes. A subclass may show the page through its own fragment (createFragment) and
 * set up the bar (configureTopBar).
 */
public class WebBrowserActivity extends BaseMMCFragmentActivity {

    /**
     * Key of the parcelable extra that carries the params from open() to onCreate; both sides must
     * use this same key.
     */
    public static final String EXTRA_PARAMS = "com_velviria_web_intent_params";

    /** The fragment that shows the page, when a subclass uses one. */
    protected Fragment browserFragment;

    public static void open(Context context, WebIntentParams params) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_PARAMS, params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oms_mmc_web_browser);
        WebIntentParams params = getIntent().getParcelableExtra(EXTRA_PARAMS);
        // The return matters: without it the top bar setup below would read a null params.
        if (params == null) {
            finish();
            return;
        }
        MMCTopBarView topBar = getTopBarView();
        topBar.getTopTextView().setText(params.getTitle());
        topBar.getRightButton().setVisibility(ViewGroup.GONE);
        configureTopBar(topBar);
        // On recreation the fragment manager restores the fragment added earlier, so adding again
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            createFragment(params);
        }
    }

    /** Shows the page in the app's web fragment inside the frame container. */
    protected void createFragment(WebIntentParams params) {
        // A null or empty URL leaves the container empty and browserFragment null.
        if (TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        browserFragment = WebBrowserFragment.newInstance(params);
        addFragment(R.id.com_velviria_frame_container, browserFragment);
    }

    protected void addFragment(int containerId, Fragment fragment) {
        // commit() is asynchronous, so the fragment is not yet attached when this returns.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    protected void configureTopBar(MMCTopBarView topBar) {
    }
}
