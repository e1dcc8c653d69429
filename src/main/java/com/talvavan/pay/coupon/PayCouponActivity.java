/*
 * Shows the user's coupons for one price and returns the chosen coupon to the caller. onCreate
 * reads PayParams, the price and the currency symbol from the intent. loadCoupons then requests
 * the list and switches the LoadStateView state before the request and again for a failed, empty
 * or loaded result. A coupon is usable only when its scope threshold is at most the price: the
 * adapter greys out the others and onItemClick refuses them. A pick returns the coupon id, code,
 * name, the price after the coupon and the coupon as JSON.
 */
package com.talvavan.pay.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.PayFragment;
import com.talvavan.pay.R;
import oms.mmc.app.eightcharacters.net.GsonUtils;
import com.talvavan.pay.http.PayApi;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayParams;

import java.text.DecimalFormat;
import java.util.List;

import http.HttpRequestFactory;

/**
 * 优惠券选择页。列出用户的优惠券，未满门槛的不能选；选中后把优惠券和用券后的价格返回给支付页
 */
public class PayCouponActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "PayCouponActivity";

    /**
     * Drops trailing zeros: 12.50 shows as 12.5 and 12.00 as 12.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private PayParams payParams;
    /**
     * Price before any coupon, taken from the caller; it is 0 when the extra is missing, which
     * makes every coupon with a positive threshold unusable.
     */
    private float price;
    /**
     * Put in front of amounts in the rows; empty when the caller did not pass it.
     */
    private String currencySymbol;
    private ListView couponList;
    private LoadStateView loadStateView;
    /**
     * Set only after a successful, non-empty load; the adapter and onItemClick read it, and
     * neither can run before then.
     */
    private List<CouponModel> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_coupon_activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            payParams = (PayParams) extras.getSerializable("com_velviria_pay_intent_params");
            price = extras.getFloat(PayFragment.KEY_PRICE);
            currencySymbol = extras.getString("KEY_CURRENCY", "");
        }
        // Without PayParams there is no user to query coupons for, so the screen closes before any
        // view is wired.
        if (payParams == null) {
            finish();
            return;
        }
        findViewById(R.id.pay_coupon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        couponList = findViewById(R.id.pay_coupon_list);
        couponList.setOnItemClickListener(this);
        loadStateView = findViewById(R.id.pay_coupon_wait);
        loadCoupons();
    }

    private void loadCoupons() {
        // State 1 is applied before every request, including retries started from the failure
        // view.
        LoadStateView.applyState(couponList, loadStateView, 1, null);
        String userId = payParams.getUserId();
        // A non-empty lingji user id replaces the plain user id for the coupon lookup.
        if (!TextUtils.isEmpty(payParams.getLingjiUserId())) {
            userId = payParams.getLingjiUserId();
        }
        PayApi.getCoupons(this, TAG, userId, payParams.getCouponAppId(), payParams.getCouponRule(),
                payParams.getCouponExtend(), payParams.getCouponExtend2(), payParams.getAdhibitionId(),
                new OnDataCallBack<List<CouponModel>>() {
                    @Override
                    public void onCallBack(List<CouponModel> list) {
                        // PayApi reports a network or parse failure as null, so null shows the
                        // retry state, while an empty list is a real answer of no coupons.
                        if (list == null) {
                            LoadStateView.applyState(couponList, loadStateView, 2, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadCoupons();
                                }
                            });
                        } else if (list.isEmpty()) {
                            loadStateView.setEmptyContent(R.string.pay_coupon_empty, R.drawable.pay_coupon_empty);
                            LoadStateView.applyState(couponList, loadStateView, 3, null);
                        } else {
                            coupons = list;
                            // A new adapter is built on each successful load, so a retry never
                            // shows a stale list.
                            couponList.setAdapter(new CouponAdapter());
                            LoadStateView.applyState(couponList, loadStateView, 4, null);
                        }
                    }
                });
    }

    private boolean isUsable(CouponModel coupon) {
        // A null scope means unusable. The threshold is inclusive: price 30 accepts amount 30 but
        // not 30.01.
        return coupon.getScope() != null && coupon.getScope().getAmount() <= price;
    }

    /**
     * 用券后的价格，与支付页自动选券的算法相同
     */
    private float priceWith(CouponModel coupon) {
        float usePrice = price;
        // Keeps the smaller of the two reductions: price 30, save 10, maxSave 5 gives max(20, 25)
        // = 25.
        if ("random".equals(coupon.getType()) || "save".equals(coupon.getType())) {
            usePrice = Math.max(price - coupon.getSave(), price - coupon.getMaxSave());
        } else if ("discount".equals(coupon.getType())) {
            // discount is a percentage, so 80 becomes 0.8; a discount of 0 leaves the factor at 0.
            float discount = coupon.getDiscount() == 0 ? 0 : (coupon.getDiscount() / 100f);
            // Again keeps the higher price: price 30 at 0.8 gives 24, and with maxSave 5 the
            // result is max(24, 25) = 25.
            usePrice = Math.max(price * discount, price - coupon.getMaxSave());
            // A positive result below one cent is raised to 0.01; zero or negative results are
            // returned unchanged.
            if (usePrice > 0) {
                usePrice = usePrice < 0.01f ? 0.01f : usePrice;
            }
        }
        return usePrice;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header view is added to this list, so position indexes coupons directly.
        CouponModel coupon = coupons.get(position);
        // Checked again here so that an unusable coupon never produces a result, however the
        // disabled row handles touches.
        if (!isUsable(coupon)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(PayFragment.KEY_COUPON_ID, coupon.getScope().getCouponId());
        data.putExtra(PayFragment.KEY_COUPON_CODE, coupon.getCode());
        data.putExtra(PayFragment.KEY_COUPON_TITLE, coupon.getName());
        // The price after priceWith, so the caller gets the reduced amount without computing it
        // again.
        data.putExtra(PayFragment.KEY_PRICE, priceWith(coupon));
        // The full coupon as JSON, for callers that need fields beyond id, code and title.
        data.putExtra("KEY_MODEL", GsonUtils.toJson(coupon));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any coupon request still running under this TAG, so no late response reaches the
        // finished views.
        HttpRequestFactory.getInstance().cancelTag(TAG);
    }

    private class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public CouponModel getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_coupon_item, parent, false);
            }
            CouponModel coupon = getItem(position);
            TextView nameText = convertView.findViewById(R.id.pay_coupon_item_name);
            TextView descText = convertView.findViewById(R.id.pay_coupon_item_desc);
            nameText.setText(coupon.getName());
            String saving;
            if ("discount".equals(coupon.getType())) {
                // The discount is shown divided by ten with the same trimming: 85 shows as 8.5 and
                // 80 as 8.
                saving = getString(R.string.pay_coupon_discount, decimalFormat.format(coupon.getDiscount() / 10f));
            } else {
                saving = getString(R.string.pay_coupon_save, currencySymbol + decimalFormat.format(coupon.getSave()));
            }
            // A missing scope shows a threshold of 0, yet isUsable still marks the coupon
            // unusable.
            float threshold = coupon.getScope() == null ? 0 : coupon.getScope().getAmount();
            String desc = saving + "，" + getString(R.string.pay_coupon_threshold, currencySymbol + decimalFormat.format(threshold));
            if (!isUsable(coupon)) {
                desc = desc + "（" + getString(R.string.pay_coupon_not_usable) + "）";
            }
            descText.setText(desc);
            // Greys out the row and name of an unusable coupon; this is set again on every bind
            // because rows are recycled.
            convertView.setEnabled(isUsable(coupon));
            nameText.setEnabled(isUsable(coupon));
            return convertView;
        }
    }
}
