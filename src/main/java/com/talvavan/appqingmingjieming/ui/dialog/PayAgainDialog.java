/*
 * Shows a retention payment dialog for one naming module, passed in as type and displayed as text.
 * The constructor reads per-module discount labels from an online parameter with a JSON default
 * and fills the views. It then wires the two payment buttons and the close button, starts a
 * 15-minute countdown and logs that the dialog appeared. Each payment button reports method 0 or 1
 * to PayAgainCallback and dismisses; dismiss also cancels the countdown.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.TranslucentCenterDialog;
import com.umeng.analytics.MobclickAgent;

import lorvavia.JsonParser;

import oms.mmc.tools.OnlineData;

import org.json.JSONObject;

import paysupport.PayEnvironment;

import stats.StatisticsAgent;

/**
 * <p>描述：挽留支付弹窗 </p>
 */

public class PayAgainDialog extends TranslucentCenterDialog {
  private Context context;
  private CountDownTimer countDownTimer;
  private final String discountDajiming;
  private final String discountTuijian;
  private final String discountTianjiang;
  private final ImageView payAgainImage;
  private String payType;
  private TextView payTextView;
  private TextView discountTextView;
  private TextView timeCountView;

  public PayAgainDialog(Context context, final PayAgainCallback payCallback, String type) {
    super(context);
    this.context = context;
    this.payType = type;

    // Built-in default used when the online parameter has no value. Each module maps to a label
    // containing a line break.
    String s = "{\"dajiming\":\"八\\n折\",\"tuijianjiming\":\"八\\n折\",\"tianjiangjiming\":\"八\\n折\"}";
    String param = OnlineData.getInstance().getParam(context, "qiming_tabname_discount", s);
    JSONObject jsonObject = JsonParser.parse(param);
    // optString yields an empty string for any missing key, which would show a blank discount
    // label.
    discountDajiming = jsonObject.optString("dajiming");
    discountTuijian = jsonObject.optString("tuijianjiming");
    discountTianjiang = jsonObject.optString("tianjiangjiming");

    setContentView(R.layout.name_pay_again_dialog);

    timeCountView = findViewById(R.id.pay_time_count);
    payAgainImage = findViewById(R.id.name_pay_again_iv);
    payTextView = findViewById(R.id.pay_text);
    discountTextView = findViewById(R.id.pay_text_discount);
    payTextView.setText(payType);
    // null-safe comparison. A type outside the three names leaves the discount text as the layout
    // sets it.
    if ("大吉名".equals(payType)) {
      discountTextView.setText(discountDajiming);
    } else if ("推荐吉名".equals(payType)) {
      discountTextView.setText(discountTuijian);
    } else if ("天降吉名".equals(payType)) {
      discountTextView.setText(discountTianjiang);
    }
    setupClickListeners(payCallback);
    // The countdown starts when the dialog is constructed, not when it is shown.
    startCountDown();
    if ("天降吉名".equals(payType)) {
      AnalyticsTracker.getInstance().eventBuilder().setLabel("天降吉名八折").build().send();
    }
    StatisticsAgent.onEvent(context, "V100_pay", "支付挽留弹窗");
  }

  private void startCountDown() {
    // 15 minutes is 900,000 ms. With 1000 ms ticks the label updates about once a second until
    // onFinish sets it to 00:00.
    long countDown = 15 * 60 * 1000;
    countDownTimer = new CountDownTimer(countDown, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        timeCountView.setText(PayEnvironment.formatTime(millisUntilFinished));
      }

      @Override
      public void onFinish() {
        timeCountView.setText("00:00");
      }
    }.start();
  }

  private void setupClickListeners(final PayAgainCallback payCallback) {
    findViewById(R.id.name_pay_again_weixin).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no callback, no payment or events are sent, but the dialog still closes. payType
        // must be non-null here because equals is called on it.
        if (payCallback != null) {
          payCallback.onPayAgain(0);
          if (payType.equals("大吉名")) {
            MobclickAgent.onEvent(getContext(), "V100_tanchuang_daji_tc", "dajiamingzi_youhuiquan_zhifu");
          }
          if (payType.equals("天降吉名")) {
            AnalyticsTracker.getInstance().trackPay().setChannel("天降八折微信支付").setLabel("天降吉名八折").build().send();
          }
        }
        dismiss();
      }
    });

    // Same flow as the first payment button, but reports method 1 and a different tracked channel.
    findViewById(R.id.name_pay_again_alipay).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (payCallback != null) {
          payCallback.onPayAgain(1);
          if (payType.equals("大吉名")) {
            MobclickAgent.onEvent(getContext(), "V100_tanchuang_daji_tc", "dajiamingzi_youhuiquan_zhifu");
          }
          if (payType.equals("天降吉名")) {
            AnalyticsTracker.getInstance().trackPay().setChannel("天降八折支付宝支付").setLabel("天降吉名八折").build().send();
          }
        }
        dismiss();
      }
    });

    findViewById(R.id.name_pay_again_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatisticsAgent.onEvent(context, "V100_pay", "关闭弹窗");
        dismiss();
      }
    });
  }

  @Override
  public void dismiss() {
    // Cancelling stops further ticks from writing to the label after the dialog has closed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.dismiss();
  }

  public interface PayAgainCallback {
    void onPayAgain(int payMethod); // 0-微信支付, 1-支付宝支付
  }
}
