/*
 * Shows the purchase page for one pay point inside a dialog fragment. It reads the intro image,
 * pay point id, service code and paid flag from its arguments. It builds PayParams from the user
 * case held in the activity-scoped CaseViewModel and rebuilds them each time that LiveData emits,
 * so a tap always pays for the latest case. Tapping the image button starts a purchase through
 * GmPayManager2. Success records revenue and passes the service code to the IPay host, while a
 * failure shows a toast and a feedback dialog. The host activity must implement IPay.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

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
import com.talvavan.pay.PayConfirmDialog;
import com.talvavan.pay.R;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.gm.GmPayCallback;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.model.PayParams;
import com.umeng.analytics.MobclickAgent;

import app.ui.base2.BaseDialogFragment;

import viewmodel.CaseViewModel;
import app.image.ImageLoaderManager;
import billing2.GmPayManager2;
import paysupport.PayEnvironment;
import paysupport.PayStatistics;
import toast.ToastHelper;
import mmc.image.LoadImageCallback;
import stats.StatisticsAgent;
import oms.mmc.fast.base.util.AppContextHolder;
import analytics.AnalyticsTracker;
import http.HttpRequestFactory;

public class NamePayFragment extends BaseDialogFragment implements InnerPayCallback, View.OnClickListener {

    /**
     * HttpRequestFactory cancels requests under this tag in onDestroy.
     */
    private static final String PAGE_TAG = "v";

    private String payPointId;
    private String introImage;
    private String payService;
    //是否已经购买过
    private boolean isPay;

    private LoadStateView loadStateView;
    private ImageView payInfoImage;
    private UserCaseBean userCase;//档案case
    /**
     * Recreated on every refreshPayParams call; its unlock callbacks are empty, so here it only
     * builds PayParams.
     */
    private NameV3PayHelper payHelper;

    private CaseViewModel caseViewModel;
    private IPay payCallback;
    //进行支付的参数
    private PayParams payParams;

    private int dialogState = 0;

    private Handler handler;
    //支付流程辅助类
    private PayEnvironment payUtil;

    private Button payImageButton;
    private Button packageButton;
    private PayConfirmDialog payFailDialog;
    private PayConfirmDialog payCancelDialog;
    private boolean restarted = false;
    /**
     * readArguments overwrites this default with Bundle.getString, which gives null when the key
     * is absent.
     */
    private String payName = "解锁名字";

    /**
     * Sends the same V3_Pay_Feed event to both StatisticsAgent and PayStatistics. The label tells
     * a tap on bottom text (true) from a tap in the dialog (false). In this class it is only
     * called with false, from the fail dialog.
     */
    private void reportFeedback(boolean isGo2Customer) {
        String label = isGo2Customer ? "底部文字点击" : "弹框点击";

        StatisticsAgent.onEvent(getActivity(), "V3_Pay_Feed", label);
        PayStatistics.onEvent("V3_Pay_Feed", label);
    }

    /**
     * Builds the fail dialog once and reuses it. It returns early when the dialog is already
     * showing or the activity is gone or finishing, so nothing is shown on a dead window. Confirm
     * dismisses the dialog, logs feedback and hands off to the feedback handler; cancel only
     * dismisses.
     */
    private void showPayFailDialog() {
        if (payFailDialog != null && payFailDialog.isShowing()) {
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (payFailDialog == null) {
            payFailDialog = new PayConfirmDialog(getActivity());
            payFailDialog.setContent(R.string.pay_fail_tip);
            payFailDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payFailDialog.dismiss();
                    reportFeedback(false);

                    handleFeedback();
                }
            });
            payFailDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payFailDialog.dismiss();
                }
            });
        }

        // Closes a visible cancel prompt first so that only one prompt is on screen.
        if (payCancelDialog != null && payCancelDialog.isShowing()) {
            payCancelDialog.dismiss();
        }

        payFailDialog.show();
    }

    /**
     * 支付失败反馈
     */
    private void handleFeedback() {
        // The handler is looked up statically on PayEnvironment; when none is registered, a
        // confirm tap ends after the dismissal and the statistics.
        IPayEventHandle handle = PayEnvironment.getPayEventHandle();
        if (handle != null) {
            handle.onHandleFeedBack(getActivity());
        }
    }

    /**
     * Reads the keys written by newInstance. With no arguments, every field keeps its default
     * (isPay false, payName its literal).
     */
    private void readArguments() {
        if (getArguments() != null) {
            introImage = getArguments().getString("payIntroductionImage");
            payPointId = getArguments().getString("payPointId");
            payService = getArguments().getString("payService");
            isPay = getArguments().getBoolean("isPay", false);
            payName = getArguments().getString("payName");
        }
    }

    private void initPayHelper() {
        payHelper = new NameV3PayHelper(getActivity(), new NameV3PayHelper.UnlockCallBack() {
            @Override
            public void refreshView(String name) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Maps the tab's image, pay id, code and name into arguments so they survive fragment
     * recreation. For example, a tab with code dajiming makes payService dajiming, which later
     * selects the analytics label on the package button.
     */
    public static NamePayFragment newInstance(ApiPayTab.DataBean headData, boolean isPay) {
        NamePayFragment pageFragment = new NamePayFragment();
        Bundle args = new Bundle();
        args.putString("payIntroductionImage", headData.getTab_image());
        args.putString("payPointId", headData.getPay_id());
        args.putString("payService", headData.getCode());
        args.putBoolean("isPay", isPay);
        args.putString("payName", headData.getName());
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private void observeUserCase() {
        if (getActivity() != null) {
            // The activity is the lifecycle owner, so the observer lives as long as the activity,
            // not this fragment. The emitted value is ignored and refreshPayParams reads the view
            // model again.
            caseViewModel.getUserCaseLiveData().observe(getActivity(), new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean userCaseBean) {
                    refreshPayParams();
                }
            });
        }
    }

    /**
     * Passes the image and loading view to LoadStateView.applyState with an empty click listener.
     * The states used are 1 while loading, 2 when the image fails and 4 after it loads.
     */
    private void setLoadState(int state) {
        LoadStateView.applyState(payInfoImage, loadStateView, state, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * payCallback is null after onDetach, so a purchase that completes after detaching reports
     * nothing to the host.
     */
    private void notifyPaySuccess() {
        if (payCallback != null) {
            payCallback.paySuccessByCode(payService);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (restarted) {
            restarted = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return com.talvavan.appqingmingjieming.R.layout.name_fragment_pay;
    }

    /**
     * Builds the params right away instead of waiting for an emission, then loads the intro image
     * that gates the pay button.
     */
    @Override
    protected void onViewReady() {
        observeUserCase();
        refreshPayParams();
        ImageLoaderManager.getInstance().loadBitmap(getActivity(), introImage, new LoadImageCallback() {
            @Override
            public void onFail() {
                // Hiding the button means no purchase can start when the intro image fails to
                // load.
                setLoadState(2);
                payImageButton.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // Sets the view to half the bitmap's size; for example, a 1080x2400 bitmap gets a
                // 540x1200 view.
                ViewSizeUtils.setSize(payInfoImage, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                payInfoImage.setImageBitmap(bitmap);
                setLoadState(4);
                payImageButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing until the view model exists and holds a case. It then rebuilds the helper,
     * stores the case and asks for params from the case, pay point id and service code. Finally it
     * stores the product list, turned into JSON by Gson, as productString.
     */
    protected void refreshPayParams() {
        if (caseViewModel == null || caseViewModel.getUserCase() == null) {
            return;
        }
        initPayHelper();
        userCase = caseViewModel.getUserCase();
        payParams = payHelper.buildPayParams(userCase, payPointId, payService);
        if (payParams != null) {
            payParams.setProductString(GsonUtils.toJson(payParams.getProducts()));
        }
    }

    /**
     * Binds the views and starts in the loading state. The image button is handled by this
     * fragment's onClick. The package button opens the host's package dialog.
     */
    @Override
    protected void initView() {
        loadStateView = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_info_wait);
        payInfoImage = (ImageView) findView(com.talvavan.appqingmingjieming.R.id.pay_info);
        payImageButton = (Button) findView(com.talvavan.appqingmingjieming.R.id.iv_image);
        setLoadState(1);

        payImageButton.setOnClickListener(this);
        packageButton = (Button) findView(com.talvavan.appqingmingjieming.R.id.btn_pay_package);
        packageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payCallback != null) {
                    payCallback.showPayPackageDialog();
                    // Needs payService to be non-null. Only the codes dajiming and tuijianjiming
                    // send an analytics event; any other code opens the dialog without one.
                    if (payService.equals("dajiming")){
                        AnalyticsTracker.getInstance().eventBuilder().category("解锁全部名字").setLabel("名字列表-大吉名").build().send();
                    }else if (payService.equals("tuijianjiming")){
                        AnalyticsTracker.getInstance().eventBuilder().category("解锁全部名字").setLabel("名字列表-推荐吉名").build().send();

                    }

                }
            }
        });
        // An already-purchased item hides the package offer.
        if (isPay){
            packageButton.setVisibility(View.GONE);
        }else {
            packageButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The host must implement IPay, or attaching fails with a RuntimeException. The reference is
     * cleared again in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IPay) {
            payCallback = (IPay) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == payImageButton) {
            // do-while(false) acts as a block that can be left with break: if there are no params
            // yet, the tap is ignored.
            do {
                if (payParams == null) {
                    break;
                }
                GmPayManager2.getInstance().pay(getActivity(), payParams, new GmPayCallback() {
                    public void onCancel() {
                        ToastHelper.show(requireContext().getApplicationContext(), "取消支付");
                        // The boolean result of handleCancel is not used here, so no cancel dialog
                        // follows.
                        PayEnvironment.handleCancel(getActivity());
                    }

                    public void onFail(String errorMsg) {
                        // A null or empty message is not reported: there is no toast and no
                        // dialog.
                        if (errorMsg == null || errorMsg.equals("")) {
                            return;
                        }
                        ToastHelper.show(requireContext().getApplicationContext(), errorMsg);
                        showPayFailDialog();
                    }

                    public void onSuccess(String orderId, Purchase purchase, GmProductDetails details) {
                        // Micros become currency units, for example 1990000 becomes 1.99. Both the
                        // order id from the callback and the one from the Purchase are sent.
                        EventTracker.trackRevenue(details.getPriceAmountMicros() / 1000000.0
                                , details.getPriceCurrencyCode()
                                , orderId
                                , purchase.getOrderId());
                        Toast.makeText(AppContextHolder.obtain().getContext(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Revenue and the application-context toast happen even when the fragment
                        // is detached. The Umeng event and the host callback need the fragment to
                        // be added.
                        if (!isAdded()) {
                        } else {
                            MobclickAgent.onEvent(getActivity(), "付费请求成功数");
                            notifyPaySuccess();
                        }
                    }
                });
            } while (false);
        }
    }

    /**
     * The InnerPayCallback methods are empty here; purchase results arrive through the
     * GmPayCallback in onClick.
     */
    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPayCancel() {

    }

    /**
     * Arguments are read before initView uses payService and isPay. The view model is scoped to
     * the activity, so other fragments of the same activity see the same case. getActivity must be
     * non-null here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        payUtil = new PayEnvironment();
        PayStatistics.init();
        handler = new Handler();

        caseViewModel = ViewModelProviders.of(getActivity()).get(CaseViewModel.class);
    }

    /**
     * Cancels tagged requests and releases the PayEnvironment and PayStatistics set up in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpRequestFactory.getInstance().cancelTag(PAGE_TAG);
        payUtil.release();
        PayStatistics.release();
    }

    /**
     * Not a Fragment lifecycle callback, so it runs only when something calls it explicitly.
     */
    public void onRestart() {
        restarted = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        payCallback = null;
    }
}
