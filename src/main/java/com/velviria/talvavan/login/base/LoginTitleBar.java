/*
 * Title bar that inflates its layout into itself and keeps three views from it. The back button
 * finishes the host activity by default, and setBackClick replaces that listener. setTextButtons
 * rebuilds the right-hand area each time, adding a borderless button for each non-empty text in
 * argument order.
 */
package com.velviria.talvavan.login.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/** The login pages' title bar: back on the left, the title in the middle, text buttons on the right. */
public class LoginTitleBar extends FrameLayout {

    private final Button backButton;
    private final TextView titleView;
    private final LinearLayout rightContainer;

    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views to the bar, which the lookups
        // below rely on.
        inflate(context, R.layout.talvavan_login_title_bar, this);
        backButton = findViewById(R.id.talvavan_login_title_back);
        titleView = findViewById(R.id.talvavan_login_title_tv);
        rightContainer = findViewById(R.id.talvavan_login_title_right);
        backButton.setOnClickListener(v -> {
            // The view's context may be a wrapper such as a ContextThemeWrapper rather than the
            // activity. In that case back does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackClick(OnClickListener listener) {
        // This replaces the default finish behaviour entirely. A null listener leaves the button
        // with no action.
        backButton.setOnClickListener(listener);
    }

    public View getLeftBackBtn() {
        return backButton;
    }

    /** Two text buttons on the right; an empty text leaves its button out. */
    public void setTextButtons(String text1, OnClickListener listener1, String text2, OnClickListener listener2) {
        // Clearing first means repeated calls replace the buttons instead of adding more.
        rightContainer.removeAllViews();
        addTextButton(text1, listener1);
        addTextButton(text2, listener2);
    }

    private void addTextButton(String text, OnClickListener listener) {
        // Null counts as empty too. setTextButtons("Save", l, null, null) gives one button.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The three-argument constructor applies the platform borderless style as the default
        // style attribute.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        rightContainer.addView(button);
    }
}
