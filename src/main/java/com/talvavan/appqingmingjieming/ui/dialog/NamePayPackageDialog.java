/*
 * Shows a full-screen dialog with a package image, loaded from the URL in its arguments, and a
 * button that buys every service through Google Play billing via GmPayManager2. Pay parameters
 * come from the user case in the activity-scoped CaseViewModel and are rebuilt whenever that case
 * changes, so the pay button does nothing until they exist. A successful purchase records revenue,
 * tells the host's IPay and dismisses the dialog. A cancel or failure shows a toast and one of two
 * reusable confirm dialogs, and the failure dialog can hand off to the feedback handler. onCreate
 * sets up statistics and a PayEnvironment that onDestroy releases.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.image.ImageLoaderManager;
import viewmodel.CaseViewModel;
import app.ui.base2.BaseDialogFragment;

import com.android.billingclient.api.Purchase;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.EventTracker;
import com.talvavan.lib.base.utils.ViewSizeUtils;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.R;
import com.talvavan.pay.PayConfirmDialog;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.gm.GmPayCallback;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.umeng.analytics.MobclickAgent;

import billing2.GmPayManager2;

import paysupport.PayEnvironment;
import paysupport.PayStatistics;

import stats.StatisticsAgent;

import http.HttpRequestFactory;

import analytics.AnalyticsTracker;

import java.util.List;

import mmc.image.LoadImageCallback;

public class NamePayPackageDialog extends BaseDialogFragment implements InnerPayCallback, View.OnClickListener {
    private Button payButton;

    /**
     * Recreated on every loadPayParams call and used only there, to build payParams.
     */
    private NameV3PayHelper payHelper;

    private PayConfirmDialog payCancelDialog;
    private boolean resumed = false;
    private PayConfirmDialog payFailDialog;
    private CaseViewModel userCaseViewModel;

    /**
     * Null until a user case is available; onClick ignores the pay button while it stays null.
     */
    private PayParams payParams;

    /**
     * Read from the arguments in onCreate and used once, in onViewReady, for the image request.
     */
    private String packageImageUrl;

    /**
     * The host activity, set in onAttach and cleared in onDetach, so a success that arrives after
     * detach notifies no one.
     */
    private IPay payCallback;

    private ImageView payImageView;

    private Handler handler;

    private LoadStateView loadStateView;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private PayEnvironment payManager;
    private PayOrderModel payOrder;

    /**
     * Creates the dialog and shows it at once, using the same tag string that onDestroy cancels
     * HTTP requests by. Returns null without an activity. dataBeans must be non-empty because only
     * the last entry's tab image is passed on; with three tabs, the third one's image is used.
     */
    public static NamePayPackageDialog newInstance(FragmentActivity activity, List<ApiPayTab.DataBean> dataBeans) {
        if (activity == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("package_img_url", dataBeans.get(dataBeans.size() - 1).getTab_image());
        NamePayPackageDialog dialog = (NamePayPackageDialog) Fragment.instantiate(activity, NamePayPackageDialog.class.getName(), args);
        dialog.show(activity.getSupportFragmentManager(), "NamePayPackageDialogFragment");
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            resumed = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
        // Stretches the dialog window to fill the screen, and clears the background drawable so
        // the default dialog background is dropped and only the layout's own background shows.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.talvavan.appqingmingjieming.R.layout.name_fragment_pay_package2;
    }

    @Override
    protected boolean shouldApplyWindow() {
        return false;
    }

    @Override
    protected void onViewReady() {
        // loadPayParams is also called directly, so params are built at once when a user case is
        // already present rather than waiting for the observer.
        observeUserCase();
        loadPayParams();

        ImageLoaderManager.getInstance().loadBitmap(getActivity(), packageImageUrl, new LoadImageCallback() {
            // On success the view is sized to half the bitmap's pixels, using integer division, so
            // 750×1200 becomes 375×600. The pay button appears only at this point, so the user
            // cannot pay without first seeing the package.
            @Override
            public void onSuccess(Bitmap bitmap) {
                //根据图标尺寸大小，更改控件大小
                ViewSizeUtils.setSize(payImageView, bitmap.getWidth()/2, bitmap.getHeight()/2);
                payImageView.setImageBitmap(bitmap);
                payButton.setVisibility(View.VISIBLE);
                // loaded
                setLoadState(4);
            }

            // On failure the pay button is hidden, which leaves no way to pay from this dialog.
            @Override
            public void onFail() {
                payButton.setVisibility(View.GONE);
                // load failed
                setLoadState(2);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The views found here must exist before the image callbacks started in onViewReady run. The
     * pay image starts hidden until the load state moves to loaded or failed.
     */
    @Override
    protected void initView() {
        View back_icon = findView(com.talvavan.appqingmingjieming.R.id.name_back_icon);
        back_icon.setOnClickListener(this);
        loadStateView = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_info_wait);

        payImageView = (ImageView) findView(com.talvavan.appqingmingjieming.R.id.pay_info);
        payImageView.setVisibility(View.GONE);
        payButton = (Button) findView(com.talvavan.appqingmingjieming.R.id.iv_image);
        payButton.setOnClickListener(this);

        // loading
        setLoadState(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that does not implement IPay throws, so this dialog can only be added to
        // IPay activities.
        if (context instanceof IPay) {
            this.payCallback = (IPay) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon always dismisses. The pay button starts a purchase only once payParams has
        // been built.
        if (v.getId() == com.talvavan.appqingmingjieming.R.id.name_back_icon) {
            dismiss();
        } else if (v == payButton && payParams != null) {
            // Each tap starts a new purchase with the current params. Of the three callbacks, only
            // the success path checks isAdded().
            GmPayManager2.getInstance().pay(getActivity(), payParams, new GmPayCallback() {
                @Override
                public void onSuccess(final String productId, final Purchase purchase, final GmProductDetails gmProductDetails) {
                    // Price micros divided by 1,000,000 give major units, e.g. 4990000 becomes
                    // 4.99. The purchase is tracked and the toast shown before the isAdded() check, so
                    // both happen even when the rest is skipped.
                    EventTracker.trackRevenue(gmProductDetails.getPriceAmountMicros() / 1000000.0, gmProductDetails.getPriceCurrencyCode(),productId, purchase.getOrderId());
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    if (!isAdded()) {
                        return;
                    }
                    MobclickAgent.onEvent(getActivity(), "付费请求成功数");
                    handlePaySuccess();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_SHORT).show();
                    // The toast is always shown. The cancel dialog is suppressed when
                    // PayEnvironment.handleCancel returns true.
                    if(PayEnvironment.handleCancel(getActivity())){
                        return;
                    }
                    showPayCancelDialog();
                }

                @Override
                public void onFail(String result) {
                    // A null or empty result shows neither a toast nor a dialog.
                    if (result != null && !result.equals("")) {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        showPayFailDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payManager = new PayEnvironment();
        AnalyticsTracker.getInstance().pageView().setName("起名套餐").build().send();
        PayStatistics.init();
        handler = new Handler();
        // The view model is scoped to the activity, so this dialog shares the same
        // CaseViewModel and user case with its host.
        userCaseViewModel = ViewModelProviders.of(getActivity()).get(CaseViewModel.class);
        // This must run before onViewReady, which loads packageImageUrl; without arguments the URL
        // stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            packageImageUrl = arguments.getString("package_img_url");
        }
    }

    /**
     * Undoes what onCreate set up: cancels tagged requests, releases the PayEnvironment made
     * there, and ends the page started with PayStatistics.init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpRequestFactory.getInstance().cancelTag("NamePayPackageDialogFragment");
        payManager.release();
        PayStatistics.release();
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (payOrder != null) {
            payOrder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        payCallback = null;
    }

    protected void loadPayParams() {
        // Both the view model and its user case are needed; otherwise payParams keeps its previous
        // value, which may be null.
        if (userCaseViewModel != null && userCaseViewModel.getUserCase() != null) {
            initPayHelper();
            // Each call builds a fresh helper, which produces params covering every service for
            // the current case.
            payParams = payHelper.buildAllServicesPayParams(userCaseViewModel.getUserCase());
            if (payParams != null) {
                // The product list is copied onto the params as a JSON string, so this can only
                // happen after buildAllServicesPayParams has returned them.
                payParams.setProductString(GsonUtils.toJson(payParams.getProducts()));
            }
        }
    }

    /**
     * Shows an existing instance without going through newInstance; showNow adds the fragment
     * synchronously under the same tag.
     */
    public void show2(FragmentActivity activity) {
        showNow(activity.getSupportFragmentManager(), "NamePayPackageDialogFragment");
    }

    /**
     * Notifies the host only while attached, then always dismisses.
     */
    private void handlePaySuccess() {
        if (payCallback != null) {
            payCallback.payPackageSuccess();
        }
        dismiss();
    }

    /**
     * Passes both views and the state to LoadStateView.applyState. The click listener given for
     * the state view does nothing, so tapping it after a failure does not retry.
     */
    private void setLoadState(int state) {
        LoadStateView.applyState(payImageView, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initPayHelper() {
        // Both unlock callbacks are empty; here the helper serves only to build pay params.
        payHelper = new NameV3PayHelper(getActivity(), new NameV3PayHelper.UnlockCallBack() {

            @Override
            public void refreshView(String result) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    private void observeUserCase() {
        if (getActivity() != null) {
            // The activity is the lifecycle owner, so the observer stays registered after this
            // dialog closes, until the activity is destroyed. Each change rebuilds payParams.
            userCaseViewModel.getUserCaseLiveData().observe(getActivity(), new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean bean) {
                    loadPayParams();
                }
            });
        }
    }

    private void showPayCancelDialog() {
        // The dialog is created on first need and reused afterwards. A call while it is showing
        // does nothing, and both of its buttons only dismiss it.
        if (payCancelDialog != null && payCancelDialog.isShowing()) {
            return;
        }
        if (payCancelDialog == null) {
            payCancelDialog = new PayConfirmDialog(getActivity());
            payCancelDialog.setContent(R.string.pay_cancel_tip);
            payCancelDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payCancelDialog.dismiss();
                }
            });
            payCancelDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payCancelDialog.dismiss();
                }
            });
        }
        payCancelDialog.show();
    }

    private void showPayFailDialog() {
        if (payFailDialog != null && payFailDialog.isShowing()) {
            return;
        }
        if (payFailDialog == null) {
            payFailDialog = new PayConfirmDialog(getActivity());
            payFailDialog.setContent(R.string.pay_fail_tip);
            payFailDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payFailDialog.dismiss();
                    // Confirming records a dialog click (main is false) before handing off to the
                    // feedback handler.
                    trackFeedClick(false);
                    handlePayFeedback();
                }
            });
            payFailDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payFailDialog.dismiss();
                }
            });
        }
        // A cancel dialog that is still open is closed first, so the two never overlap.
        if (payCancelDialog != null && payCancelDialog.isShowing()) {
            payCancelDialog.dismiss();
        }
        payFailDialog.show();
    }

    private void trackFeedClick(boolean main) {
        // main picks the label: true gives the bottom-text click, false the dialog click. The same
        // event goes to both StatisticsAgent and PayStatistics.
        String feedback_feed_action = main ? "底部文字点击" : "弹框点击";
        StatisticsAgent.onEvent(getActivity(), "V3_Pay_Feed", feedback_feed_action);
        PayStatistics.onEvent("V3_Pay_Feed", feedback_feed_action);
    }

    private void handlePayFeedback() {
        // Feedback runs only when a handler has been registered with PayEnvironment; otherwise
        // confirming does nothing more.
        IPayEventHandle handle = PayEnvironment.getPayEventHandle();
        if (handle != null) {
            handle.onHandleFeedBack(getActivity());
        }
    }
}
