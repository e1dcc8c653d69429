/*
 * Base class for the fortune pages. It listens to UserTools for profile changes from onCreate
 * until onDestroy. It also gives empty default handlers for pay results, profile updates and
 * scroll changes, which subclasses override as needed.
 */
package oms.mmc.app.eightcharacters.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import oms.mmc.app.eightcharacters.pay.YearPayHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.versionhelper.VersionPayListener;

/**
 * 运程页面的基类：收当前档案的变化和支付结果，按需建年运付费对象。
 */
public abstract class BaZiBaseFragment extends Fragment implements VersionPayListener,
        UserTools.UpDataUserListener, NestedScrollView.OnScrollChangeListener {

    /** 年运付费，第一次点付费时建 */
    protected YearPayHelper payHelper;
    /** 为 false 时页面不改付费按钮的显隐 */
    protected boolean showPayButton = true;
    /** 分享截图时截取的视图 */
    protected View boundView;

    /**
     * The fragment must be attached, because requireActivity throws otherwise; subclasses may
     * override this to supply another helper.
     */
    protected YearPayHelper createPayHelper() {
        return new YearPayHelper(requireActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this paired with the removal in onDestroy, so that UserTools stops calling the
        // fragment once it is destroyed.
        UserTools.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserTools.removeListener(this);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void onPaySuccess(String serviceId) {
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onUpdataUser() {
    }
}
