/*
 * Shows a static privacy-agreement screen inside the login flow. The base fragment inflates the
 * layout returned by createContentView, then onViewCreated sets the title bar text and fills the
 * single text view with the agreement string resource.
 */
package app.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.base.BaseLoginFragment;

import com.velviria.talvavan.login.R;

/**
 * 隐私协议
 */

public class PrivacyFragment extends BaseLoginFragment {
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Runs after super.onViewCreated, so the base setup is done before getTitleBar is used.
        // Subclasses can override applyTitle to change the title.
        applyTitle();
        ((TextView) rootView.findViewById(R.id.talvavan_privacy_tv)).setText(R.string.talvavan_privacy_txt);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_privacy_frag, container, false);
    }

    protected void applyTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_login_regist2);
    }
}
