/*
 * Shows a dialog fragment page that sells an unlock built only from the current user case.
 * NameV3PayHelper.buildJixiangPayParams produces the PayParams, which are rebuilt each time the
 * activity-scoped CaseViewModel emits. The unlock button starts a purchase through GmPayManager2.
 * Success records revenue and passes payService to the IPay host, while cancel and failure show
 * confirm dialogs. A draggable floating button, whose visibility comes from an online parameter,
 * opens the host's package dialog. onResume can also query an order's state through PayApi when
 * resumed is set and payOrder exists, and it feeds the reply into the same success or failure
 * path.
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
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.view.CanDragLayout;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.EventTracker;
import com.talvavan.lib.base.utils.ViewSizeUtils;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayConfirmDialog;
import com.talvavan.pay.R;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.gm.GmPayCallback;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.velviria.talvavan.login.core.LoginMsgHandler;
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
import oms.mmc.tools.OnlineData;
import lorvavia.JsonParser;
import analytics.AnalyticsTracker;
import http.HttpRequestFactory;

import java.util.List;

public class TianJiangPayFragment extends BaseDialogFragment implements InnerPayCallback {

    /**
     * The order query is sent under this tag, and onDestroy cancels it, so a pending query does
     * not outlive the fragment.
     */
    private static final String PAGE_TAG = "w";
    private String payPointId;
    private String introImage;
    private String payService;
    private String payName;

    private LoadStateView loadStateView;
    private ImageView payInfoImage;
    private RecyclerView payListView;

    private UserCaseBean userCase;//档案case
    private NameV3PayHelper payHelper;

    private CaseViewModel caseViewModel;
    private IPay payCallback;
    //进行支付的参数
    private PayParams payParams;
    //完成支付之后，请求订单数据来确认支付情况
    private PayOrderModel payOrder;
    //支付渠道
    private List<PayChannelModel> payChannels;
    /**
     * Chooses the channel whose mark goes into the statistics; 0 picks the first.
     */
    private int payChannelIndex = 0;

    //页面交互状态时的弹框
    private PayConfirmDialog payFailDialog;
    private PayConfirmDialog payCancelDialog;

    private Handler handler;
    //支付流程辅助类
    private PayEnvironment payUtil;
    /**
     * Marks that the next onResume should check the order. It is cleared before the query, so one
     * resume causes at most one query.
     */
    private boolean resumed = false;
    private CanDragLayout floatLayout;

    /**
     * Set in onCreate from an online parameter, before initView reads it to show or hide
     * floatLayout.
     */
    private boolean floatEnabled;

    private Button tianJiangButton;


    /**
     * Built once and reused, and both buttons only dismiss. It is shown only when
     * PayEnvironment.handleCancel returns false after a cancelled purchase.
     */
    private void showCancelDialog() {
        if (payCancelDialog != null && payCancelDialog.isShowing()) {
            return;
        }

        if (payCancelDialog == null) {
            payCancelDialog = new PayConfirmDialog(getActivity());
            payCancelDialog.setContent(R.string.pay_cancel_tip);
            payCancelDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payCancelDialog.dismiss();
                }
            });
            payCancelDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payCancelDialog.dismiss();
                }
            });
        }


        payCancelDialog.show();
    }

    /**
     * Asks PayApi for the order's state by order id and logged-in user id, using this fragment's
     * handler and tag. The reply replaces payOrder. A paid order reports success and notifies the
     * host; otherwise the result is reported as a failure and the feedback dialog is offered. The
     * isAdded check drops replies that arrive after the fragment has left.
     */
    private void queryPayOrder() {
        PayApi.queryOrder(getActivity(), PAGE_TAG, handler, payOrder.getOrderId(),
                LoginMsgHandler.getInstance().getUserId(), 0, new OnDataCallBack<PayOrderModel>() {
                    @Override
                    public void onCallBack(PayOrderModel data) {
                        if (!isAdded()) {
                            return;
                        }
                        payOrder = data;
                        if (payOrder != null && payOrder.isPay()) {
                            reportPayResult(true);
                            notifyPaySuccess();
                        } else {
                            reportPayResult(false);
                            //未支付的，提示可以进行Feedback操作
                            showPayFailDialog();
                        }
                    }
                });
    }

    /**
     * Sends order id, subject, amount as a string, channel mark and module to PayStatistics, with
     * the last two arguments null. payOrder, payChannels and payParams must all be set.
     */
    private void reportPayResult(boolean success) {
        PayStatistics.trackPayResult(payOrder.getOrderId(), payOrder.getSubject(),
                String.valueOf(payOrder.getAmount()), payChannels.get(payChannelIndex).getMark(),
                success, payParams.getModule(), null, null);
    }

    /**
     * Sends the V3_Pay_Feed event to both statistics sinks. The label tells a bottom-text tap
     * (true) from a dialog tap (false); the fail dialog passes false.
     */
    private void reportFeedback(boolean isGo2Customer) {
        String label = isGo2Customer ? "底部文字点击" : "弹框点击";

        StatisticsAgent.onEvent(getActivity(), "V3_Pay_Feed", label);
        PayStatistics.onEvent("V3_Pay_Feed", label);
    }

    /**
     * Returns early if the dialog is already showing or the activity is missing or finishing.
     * Otherwise it builds the dialog once: confirm dismisses, logs feedback and calls the feedback
     * handler, and cancel only dismisses.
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

        // Hides a visible cancel dialog so that the fail and cancel prompts never stack.
        if (payCancelDialog != null && payCancelDialog.isShowing()) {
            payCancelDialog.dismiss();
        }

        payFailDialog.show();
    }

    /**
     * 支付失败反馈
     */
    private void handleFeedback() {
        // When no handler is registered on PayEnvironment, the confirm tap does nothing beyond the
        // dismissal and the statistics.
        IPayEventHandle handle = PayEnvironment.getPayEventHandle();
        if (handle != null) {
            handle.onHandleFeedBack(getActivity());
        }
    }

    /**
     * payPointId is read here but refreshPayParams does not pass it to the helper; payService is
     * only used in notifyPaySuccess.
     */
    private void readArguments() {
        if (getArguments() != null) {
            introImage = getArguments().getString("payIntroductionImage");
            payPointId = getArguments().getString("payPointId");
            payService = getArguments().getString("payService");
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
     * Writes the tab's image, pay id, code and name under the keys readArguments expects; this
     * page has no paid flag.
     */
    public static TianJiangPayFragment newInstance(ApiPayTab.DataBean headData) {
        TianJiangPayFragment pageFragment = new TianJiangPayFragment();
        Bundle args = new Bundle();
        args.putString("payIntroductionImage", headData.getTab_image());
        args.putString("payPointId", headData.getPay_id());
        args.putString("payService", headData.getCode());
        args.putString("payName", headData.getName());
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private void observeUserCase() {
        if (getActivity() != null) {
            // The activity owns the observer, and each emission rebuilds payParams from the view
            // model, not from the emitted value.
            caseViewModel.getUserCaseLiveData().observe(getActivity(), new Observer<UserCaseBean>() {
                @Override
                public void onChanged(@Nullable UserCaseBean userCaseBean) {
                    refreshPayParams();
                }
            });
        }
    }

    /**
     * Does nothing once onDetach has cleared payCallback.
     */
    private void notifyPaySuccess() {
        if (payCallback != null) {
            payCallback.paySuccessByCode(payService);
        }
    }

    /**
     * Queries the order only when resumed was set and an order exists; the flag is reset first so
     * the query is not repeated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumed) {
            resumed = false;
            if (payOrder != null) {
                queryPayOrder();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.talvavan.appqingmingjieming.R.layout.name_fragment_pay_tianjiang;
    }

    /**
     * Registers the observer and builds params at once. The intro image loads without changing any
     * load state or button visibility, and a failed load is ignored.
     */
    @Override
    protected void onViewReady() {
        observeUserCase();
        refreshPayParams();
        ImageLoaderManager.getInstance().loadBitmap(getActivity(), introImage, new LoadImageCallback() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // Sets the view to half the bitmap's pixel size, for example 800x1600 gives
                // 400x800.
                ViewSizeUtils.setSize(payInfoImage, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                payInfoImage.setImageBitmap(bitmap);
            }
        });


    }

    /**
     * Binds the views, sets the floating layout's visibility from floatEnabled and wires both
     * click paths.
     */
    @Override
    protected void initView() {
        loadStateView = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_info_wait);
        payInfoImage = (ImageView) findView(com.talvavan.appqingmingjieming.R.id.pay_info);
        payListView = (RecyclerView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_info);
        tianJiangButton = (Button) findView(com.talvavan.appqingmingjieming.R.id.btn_pay_tianjiang);

        floatLayout = (CanDragLayout) findView(com.talvavan.appqingmingjieming.R.id.name_xuanfu_layout);
        if (floatEnabled){
            floatLayout.setVisibility(View.VISIBLE);
        }else {
            floatLayout.setVisibility(View.GONE);

        }
        floatLayout.setOnDragLayoutClickListener(new CanDragLayout.OnDragLayoutClickListener() {
            @Override
            public void onClick() {
                // Opens the host's package dialog and logs both an analytics event and a Umeng
                // event.
                if (caseViewModel != null) {
                    payCallback.showPayPackageDialog();
                    AnalyticsTracker.getInstance().eventBuilder().category("全部名字优惠套餐").setLabel("名字列表-天降吉名").build().send();
                    MobclickAgent.onEvent(getActivity(),"V100_xuanfu","xuanfuanniu");

                }
            }
        });
        tianJiangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent on every tap, even when payParams is still null and
                // no purchase starts.
                AnalyticsTracker.getInstance().eventBuilder().category("立即解锁天降").setLabel("名字列表-天降吉名").build().send();
                if (payParams != null) {
                    GmPayManager2.getInstance().pay(getActivity(), payParams, new GmPayCallback() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(getActivity(),"取消支付",Toast.LENGTH_SHORT).show();
                            // A false result means PayEnvironment did not take over the cancel, so
                            // this page shows its own cancel dialog.
                            boolean handleCancel = PayEnvironment.handleCancel(getActivity());
                            if (!handleCancel) {
                                showCancelDialog();
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            // A null or empty message gives no toast and no dialog.
                            if (errorMsg == null || errorMsg.equals("")) {
                                return;
                            }
                            ToastHelper.show(requireContext().getApplicationContext(), errorMsg);
                            showPayFailDialog();
                        }

                        @Override
                        public void onSuccess(String s, Purchase purchase, GmProductDetails productDetails) {

                            // Micros become currency units, for example 4990000 becomes 4.99. The
                            // callback's order id and the Purchase's order id are both sent.
                            EventTracker.trackRevenue(productDetails.getPriceAmountMicros() / 1000000.0
                                    , productDetails.getPriceCurrencyCode()
                                    , s
                                    , purchase.getOrderId());

                            Toast.makeText(getActivity(),"支付成功",Toast.LENGTH_SHORT).show();
                            // The success event and the host notification happen only while the
                            // fragment is added; revenue and the toast are sent regardless.
                            if (!isAdded()) {
                            } else {
                                MobclickAgent.onEvent(getActivity(), "付费请求成功数");
                                notifyPaySuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The host must implement IPay or attaching throws; onDetach clears the reference.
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

    /**
     * The InnerPayCallback methods are empty; purchase results come through the GmPayCallback set
     * in initView.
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
     * Returns early until the view model holds a case. The params depend only on the case, and the
     * product list is stored as JSON in productString.
     */
    protected void refreshPayParams() {
        if (caseViewModel == null || caseViewModel.getUserCase() == null) {
            return;
        }
        initPayHelper();
        payParams = payHelper.buildJixiangPayParams(caseViewModel.getUserCase());
        if (payParams != null) {
            payParams.setProductString(GsonUtils.toJson(payParams.getProducts()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // The fallback JSON sets isShow to true, so it applies when no online value is set.
        floatEnabled = JsonParser.parse(OnlineData.getInstance().getParam(getActivity(), "name_tianjiangjiming_xuanfu", "{ \"isShow\": \"true\" }")).optBoolean("isShow");

        payUtil = new PayEnvironment();
        PayStatistics.init();
        // Created on the main thread here and passed to PayApi.queryOrder.
        handler = new Handler();
        // The view model is scoped to the activity, so the case is shared with other fragments of
        // the same activity; getActivity must be non-null.
        caseViewModel = ViewModelProviders.of(getActivity()).get(CaseViewModel.class);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the order query sent under PAGE_TAG, then releases the helpers created in
        // onCreate.
        HttpRequestFactory.getInstance().cancelTag(PAGE_TAG);
        payUtil.release();
        PayStatistics.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        payCallback = null;
    }
}
