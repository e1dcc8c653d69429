/*
 * Base for login pages that puts each subclass's content inside a shared frame with a title bar.
 * onCreateView first asks createContentView for the page view. It then inflates the frame, keeps
 * its LoginTitleBar in titleBar and adds the page view to the inner container.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginTitleBar;

import base.KeyEventHandler;

/**
 * 登录Fragment的父类，会添加一个title bar
 * 登录模块的子页面继承此Fragment
 */
public abstract class BaseLoginFragment extends KeyEventHandler {

    public LoginTitleBar titleBar;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View containerView = createContentView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.talvavan_login_base_frag, null);
        titleBar = view.findViewById(R.id.talvavan_login_title);
        FrameLayout frag_container = view.findViewById(R.id.talvavan_login_frag_container);
        // -1 is MATCH_PARENT, so the page fills the container in both width and height.
        frag_container.addView(containerView, new FrameLayout.LayoutParams(-1, -1));
        return view;
    }

    public LoginTitleBar getTitleBar() {
        return titleBar;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onRestart() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the whole host activity, and the key is then still passed to the
            // superclass handler. getActivity() must be non-null at this point.
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
