/*
 * Inflates two tab views and keeps exactly one of them selected. A tap calls choose, which marks
 * the tab and then tells the optional ILoginWayChange listener. setDirectLogin only marks the tabs
 * and tells no one, so callers can set the starting way without a callback.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/** The two tabs of the login page: sign in by SMS code (direct) or by password. */
public class LogintabLayout extends LinearLayout {

    private final TextView codeTab;
    private final TextView passwordTab;
    private ILoginWayChange wayChange;

    public LogintabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.talvavan_login_tab_layout, this);
        codeTab = findViewById(R.id.talvavan_login_tab_code);
        passwordTab = findViewById(R.id.talvavan_login_tab_password);
        codeTab.setOnClickListener(v -> choose(true));
        passwordTab.setOnClickListener(v -> choose(false));
    }

    /**
     * true means the code tab. The listener hears of the change after the selection is set, and no
     * one is told while no listener is set.
     */
    private void choose(boolean direct) {
        setDirectLogin(direct);
        if (wayChange != null) {
            wayChange.loginDirect(direct);
        }
    }

    public void setWayChange(ILoginWayChange wayChange) {
        this.wayChange = wayChange;
    }

    public void setDirectLogin(boolean direct) {
        codeTab.setSelected(direct);
        passwordTab.setSelected(!direct);
    }

    public void hideTabs() {
        setVisibility(View.GONE);
    }

    public interface ILoginWayChange {
        void loginDirect(boolean direct);
    }
}
