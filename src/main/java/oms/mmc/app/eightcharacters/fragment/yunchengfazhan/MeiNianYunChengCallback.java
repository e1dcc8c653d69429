/*
 * Fills the yearly fortune page from the response for one year. The year captured at construction
 * is compared with the fragment's selectedYear, so a late reply for a year the user has already
 * left is dropped and does not overwrite newer text. A null activity means the fragment is
 * detached.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import org.json.JSONObject;

import callback.HttpCallback;
import response.HttpResponse;

/**
 * 某一年的运势返回后填到每年运程页；页面已换了年份或已离开时丢弃。
 */
class MeiNianYunChengCallback extends HttpCallback {

    private final MeiNianYunChengFragment fragment;
    private final int year;

    MeiNianYunChengCallback(MeiNianYunChengFragment fragment, int year) {
        this.fragment = fragment;
        this.year = year;
    }

    @Override
    public void onSuccess(HttpResponse<String> response) {
        if (fragment.getActivity() == null || fragment.selectedYear != year || response.body() == null) {
            return;
        }
        try {
            // getJSONObject throws when "data" is missing; that lands in the catch and leaves the
            // views unchanged. optString turns each missing field into an empty string.
            JSONObject data = new JSONObject(response.body()).getJSONObject("data");
            fragment.zhengTiTip1.setText(data.optString("zheng_ti"));
            fragment.ganQingYunShi.setText(data.optString("gan_qing"));
            fragment.shiYeYunShi.setText(data.optString("shi_ye"));
            fragment.caiFuYunShi.setText(data.optString("cai_fu"));
            fragment.jianKangYunShi.setText(data.optString("jian_kang"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
