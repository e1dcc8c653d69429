/*
 * Describes one online payment option (id, display name, recommended flag, recommend text,
 * description) and turns a JSON array string into a list of them. getDefaultParams picks one of
 * two string resources and passes it to parseParams. filterParams then sorts recommended options
 * first and drops each option whose payment client was passed as null, while keeping the "4"
 * option whatever is passed. Instances can travel between components as Parcelables, written and
 * read field by field in the same order.
 */
package oms.mmc.pay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import oms.mmc.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lorvavia.Logger;

import alipay.AliPay;
import wxpay.WxPay;
import unionpay.UnionPay;

public class MMCPayOnLineParams implements Parcelable {
	private static final String TAG = "MMCPayOnLineParams";
	/**
	 * These ids are what filterParams compares paymodeId against; any other id is removed there.
	 */
	public static final String ALI_PAY_MODE_ID   = "1";
	public static final String WX_PAY_MODE_ID    = "2";
	public static final String UNION_PAY_MODE_ID = "3";
	public static final String GM_PAY_MODE_ID    = "4";

	public String paymodeId;
	public String paymodeName;
	public String isRecommend;
	public String recommendString;
	public String description;

	public MMCPayOnLineParams() {
	}

	/**
	 * The isGoogle flag only chooses which resource string is parsed. A missing or malformed
	 * string yields an empty or partial list from parseParams rather than an exception.
	 */
	public static List<MMCPayOnLineParams> getDefaultParams(Context context, boolean isGoogle) {
		String jsonString;
		if (isGoogle) {
			jsonString = context.getString(R.string.com_velviria_pay_default_online_params_gm);
		} else {
			jsonString = context.getString(R.string.com_velviria_pay_default_online_params);
		}
		return parseParams(jsonString);
	}

	/**
	 * Sorts and removes in place, then returns the same list it was given, so callers holding the
	 * list see the result.
	 */
	public static List<MMCPayOnLineParams> filterParams(List<MMCPayOnLineParams> datas, AliPay alipay, WxPay wxpay, UnionPay unionpay) {

		//将推荐的放在前面
		Collections.sort(datas, new Comparator<MMCPayOnLineParams>() {
			@Override
			public int compare(MMCPayOnLineParams p1, MMCPayOnLineParams p2) {
				// Only the exact pair "1" against "0" is ordered; any other pair compares equal.
				// Collections.sort is stable, so e.g. [A:0, B:1, C:0] becomes [B, A, C] with A and
				// C keeping their order.
				if (p1.isRecommend.equals("1") && p2.isRecommend.equals("0")) {
					return -1;
				} else if (p1.isRecommend.equals("0") && p2.isRecommend.equals("1")) {
					return 1;
				}
				return 0;
			}
		});

		//将不存在的剔除
		for (int i = 0; i < datas.size(); i++) {
			MMCPayOnLineParams data = datas.get(i);
			// An option stays only when its client object is non-null. Unknown ids and ids whose
			// client is null fall through to removal.
			if (data.paymodeId.equals(ALI_PAY_MODE_ID)) {
				if (alipay != null) {
					continue;
				}
			} else if (data.paymodeId.equals(WX_PAY_MODE_ID)) {
				if (wxpay != null) {
					continue;
				}

			} else if (data.paymodeId.equals(UNION_PAY_MODE_ID)) {
				if (unionpay != null) {
					continue;
				}
			} else if (data.paymodeId.equals(GM_PAY_MODE_ID)) {
				continue;
			}
			datas.remove(i);
			// Removing shifts later entries left, so i steps back to recheck the same index. E.g.
			// with wx null, removing index 1 of [ali, wx, union] moves union to index 1, which the
			// next pass checks.
			i--;
		}

		return datas;
	}


	/**
	 * Every element must carry all five keys as strings. The first missing key or bad element
	 * throws, and the entries parsed before it are still returned. Null or empty input gives an
	 * empty list.
	 */
	public static List<MMCPayOnLineParams> parseParams(String jsonString) {
		List<MMCPayOnLineParams> data = new LinkedList<MMCPayOnLineParams>();
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONArray array = new JSONArray(jsonString);
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					MMCPayOnLineParams onLineParams = new MMCPayOnLineParams();
					onLineParams.paymodeId = jsonObject.getString("paymodeId");
					onLineParams.isRecommend = jsonObject.getString("isRecommend");
					onLineParams.paymodeName = jsonObject.getString("paymodeName");
					onLineParams.recommendString = jsonObject.getString("recommendString");
					onLineParams.description = jsonObject.getString("description");
					data.add(onLineParams);
				}
			} catch (JSONException e) {
				Logger.exception(TAG, "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置出错", e);
			}
		}else {
			Logger.error(TAG, "values/string 下面的com_mmc_pay_default_online_params字符串配置出错或者友盟在线参数配置为空");
		}

		return data;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("MMCPayOnLineParams");
		sb.append("={paymodeId='").append(paymodeId).append('\'');
		sb.append(", paymodeName='").append(paymodeName).append('\'');
		sb.append(", isRecommend='").append(isRecommend).append('\'');
		sb.append(", recommendString='").append(recommendString).append('\'');
		sb.append(", description='").append(description).append('\'');
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.paymodeId);
		dest.writeString(this.paymodeName);
		dest.writeString(this.isRecommend);
		dest.writeString(this.recommendString);
		dest.writeString(this.description);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing only one of the two
	 * orders would swap field values.
	 */
	protected MMCPayOnLineParams(Parcel in) {
		this.paymodeId = in.readString();
		this.paymodeName = in.readString();
		this.isRecommend = in.readString();
		this.recommendString = in.readString();
		this.description = in.readString();
	}

	public static final Creator<MMCPayOnLineParams> CREATOR = new Creator<MMCPayOnLineParams>() {
		@Override
		public MMCPayOnLineParams createFromParcel(Parcel source) {
			return new MMCPayOnLineParams(source);
		}

		@Override
		public MMCPayOnLineParams[] newArray(int size) {
			return new MMCPayOnLineParams[size];
		}
	};
}
