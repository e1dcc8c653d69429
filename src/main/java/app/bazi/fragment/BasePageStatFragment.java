package app.bazi.fragment;

import androidx.viewbinding.ViewBinding;

import com.umeng.analytics.MobclickAgent;

/**
 * 封装Fragment页面计数
 */
public abstract class BasePageStatFragment<T extends ViewBinding> extends BaseBaziFragment<T> {

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    /**
     * The page name defaults to the simple class name. Subclasses may override it.
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding or showing ends or starts the page the same way onPause and onResume do for a
        // shown page, which keeps the Umeng start and end calls paired.
        if (hidden) {
            MobclickAgent.onPageEnd(getPageName());
        } else {
            MobclickAgent.onPageStart(getPageName());
        }
    }
}
