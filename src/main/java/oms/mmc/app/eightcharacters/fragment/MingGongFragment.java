/*
 * Fetches MingGong text for the current person and shows it in three text views, once the service
 * is paid for or an example person is saved. initView binds the views and, when that condition
 * holds, sends the request and shows the content layout; otherwise the pay button starts a
 * purchase through userCache. The request sends the person's name, gender and birth hour to
 * BaziRequest. The callback decrypts the response's data field, parses it into BaZiMingGonBean and
 * fills the text views. A pay success or a user update runs the request again.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import app.bazi.fragment.BaseBaziFragment;
import callback.HttpCallback;
import app.api.AesDecryptor;
import databinding.FragmentMingGongBinding;
import response.HttpResponse;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.BaZiMingGonBean;
import oms.mmc.app.eightcharacters.net.BaziRequest;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.user.PersonMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class MingGongFragment extends BaseBaziFragment<FragmentMingGongBinding> implements
		View.OnClickListener {
	public static MingGongFragment newInstance(Bundle args) {

		MingGongFragment f = new MingGongFragment();
		f.setArguments(args);
		return f;
	}

	private View mRootView;
	private LinearLayout mContentLayout;
	private LinearLayout mEmptyLayout;
	private Button mActionButton;
	private boolean mDataLoaded = false;
	private TextView mHengXingText;
	private TextView mWeiMiText;
	private TextView mJieXiText;
	private PersonMap mPerson;

	@Override
	@NotNull
	protected FragmentMingGongBinding
	createViewBinding() {
		return FragmentMingGongBinding.inflate(getLayoutInflater());
	}

	@Override
	protected void initView() {

		mRootView = viewBinding.getRoot();

		bindViews();
		// Loads when an example person is saved; otherwise loads only when the service at
		// serviceGroups[4][0] is paid. With neither, nothing is requested and the layouts keep
		// their inflated visibility.
		if (!UserTools.isExamplePersonSaved(mAppContext)) {
			if (getBaziCalculator().isPaid(app.bazi.pay.BaziOrderBase.serviceGroups[4][0])) {
				loadData();
			}
		} else {
			loadData();
		}

	}

	private void loadData() {
		requestMingGong();
		// Shows the content layout at once; the text views are filled later, when the callback
		// succeeds.
		setLayoutState(false);
	}

	/**
	 * 绑定View
	 */
	private void bindViews() {
		mContentLayout = viewBinding.contentLayout;
		mEmptyLayout = viewBinding.emptyLayout;
		mHengXingText = viewBinding.hengXingText;
		mWeiMiText = viewBinding.weiMiText;
		mJieXiText = viewBinding.jieXiText;
		mIsVip = UserTools.isExamplePersonSaved(getActivity());

		mActionButton = viewBinding.payLayout.payButton;
		mActionButton.setOnClickListener(this);
	}

	private Context mAppContext;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = requireContext().getApplicationContext();
	}

	@Override
	public void onClick(View view) {
		if (getActivity() == null) return;
		if (view == mActionButton) {
			if (userCache != null) {
				// Skipped when userCache is null; otherwise a purchase is started for a freshly
				// built person map.
				userCache.buyMinggong(createPersonMap());
			}
		}
	}

	private void setLayoutState(boolean isEmpty) {
		// Exactly one of the two layouts is visible: true shows the empty layout, false shows the
		// content.
		mContentLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
		mEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
	}

	private boolean mIsVip;

	@Override
	public void onUserVisible(boolean visible) {
		super.onUserVisible(visible);
		if (visible) {
			// mDataLoaded is set only once mRootView exists, so becoming visible before initView
			// leaves it false.
			if (!mDataLoaded) {
				markLoaded();
			}
		}
		if (visible) {
			// Logs an analytics event every time the fragment becomes visible, not only the first
			// time.
			MobclickAgent.onEvent(requireContext(), "grrentab_grfxlj", "八字命宫点击数");
		}
	}

	/**
	 * 标记被加载
	 */
	private void markLoaded() {
		if (mRootView != null) {
			mDataLoaded = true;
		}
	}

	public void reload() {
		initView();
		// The inverse of the initView condition: neither paid nor saved shows the empty layout;
		// otherwise the request is sent again and the content is shown.
		if (!getBaziCalculator().isPaid(app.bazi.pay.BaziOrderBase.serviceGroups[4][0]) && !UserTools.isExamplePersonSaved(mAppContext)) {
			setLayoutState(true);
		} else {
			requestMingGong();
			setLayoutState(false);
		}
	}

	/**
	 * 请求数据
	 */
	private void requestMingGong() {
		mPerson = createPersonMap();
		String xingbie = "male";
		// Gender 1 maps to male; any other value, including 0, maps to female.
		if (mPerson.getGender() != 1) {
			xingbie = "female";
		}
		String name = mPerson.getName();
		String year = "2021";
		String type = "MingGongXiangJie";
		long birthday = mPerson.getDateTime();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(birthday);
		// Formats the birth time in local time as ten digits: year, month, day and the hour on a
		// 24-hour clock, with the minutes dropped.
		String date = DateFormat.format("yyyyMMddHH", cal).toString();
		BaziRequest.requestPaipan(name, date, xingbie, year, type, new HttpCallback() {
			@Override
			public void onCacheSuccess(HttpResponse<String> response) {
				super.onCacheSuccess(response);
				// Cached responses go through the same parsing and display as live ones.
				onSuccess(response);
			}

			@Override
			public void onError(HttpResponse<String> response) {
				super.onError(response);
				String toastMsg = response.body();
				if (toastMsg == null) return;
				//file: BaZiMingGongFragment, reason:
				new StringBuilder().append("位置：BaZiMingGongFragment，原因：").append(response.body());
			}

			@Override
			public void onSuccess(HttpResponse<String> response) {
				// Ignores the response once the fragment has no activity, because getString and
				// the views need it.
				if (getActivity() == null) return;
				if (response == null) return;
				String toastMsg = response.body();
				if (toastMsg == null) return;
				Gson gson = new Gson();
				String res = response.body();
				// Decoding, decryption and parsing share one try, so any failure leaves the text
				// views as they were.
				try {
					//解密
					JSONObject jsonObject = new JSONObject(res);
					String data = jsonObject.getString("data");
					// The data field is decrypted with AesDecryptor, using two fixed string
					// arguments, before it is parsed as JSON.
					data = AesDecryptor.decrypt(data, "abcdefghijklmnop",
							"abcdefghijklmnop");
					BaZiMingGonBean baziContentBeen = gson
							.fromJson(data, BaZiMingGonBean.class);
					// Every occurrence of the zero_time_cn resource text is replaced with the
					// unknow_time text before display.
					mJieXiText.setText(baziContentBeen.getMing_gong_xiang_jie().getMing_gong_jie_xi().replaceAll(getString(R.string.zero_time_cn),getString(R.string.unknow_time)));
					mHengXingText.setText(baziContentBeen.getMing_gong_xiang_jie().getGong_heng_xing_yao());
					mWeiMiText.setText(baziContentBeen.getMing_gong_xiang_jie().getGong_wei_mi_mi());
				} catch (Exception e) {
					//file: BaZiMingGongFragment, reason:
					new StringBuilder().append("位置：BaZiMingGongFragment，错误原因：").append(e.getMessage());
				}
			}
		});
	}

	@Override
	public void onPaySuccess(String productNo) {
		// After a successful payment the request is sent and the content layout is shown.
		loadData();
	}

	@Override
	public void onPayFailture() {

	}

	@Override
	public void onPayCancel() {
		Toast.makeText(mAppContext, "支付失敗", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onUpdataUser() {
		super.onUpdataUser();
		// Reloads only once the view exists, because reload rebinds views from viewBinding.
		if (mRootView != null) {
			reload();
		}
	}
}
