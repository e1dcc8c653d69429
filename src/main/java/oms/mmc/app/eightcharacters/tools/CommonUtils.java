/*
 * Static helpers that work through the application's resources or a Context. They convert dp to
 * pixels, turn an HTTP response into a PaiPanBean, build a two-part styled legend string and read
 * the app's version name. Each method stands alone, with no shared state and no required call
 * order.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.api.AesDecryptor;
import response.HttpResponse;
import com.talvavan.lib.base.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.PaiPanBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Adding 0.5f before the int cast rounds to the nearest pixel instead of truncating. For
     * example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float dp) {
        Resources r = BaseApplication.getInstance().getResources();
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    private static List<Integer> pendingIds=new ArrayList<>();

    /**
     * Returns null when the response or its body is null, or when the body is not JSON with a
     * string "data" field. The "data" value is decrypted with AesDecryptor and then mapped to
     * PaiPanBean by Gson. Only JSONException is caught, so Gson's runtime JsonSyntaxException
     * reaches the caller.
     */
    public static PaiPanBean parsePaiPanBean(HttpResponse<String> response){
        if(response==null){
            return null;
        }

        String strData = response.body();
        if(strData == null){
            return null;
        }
        PaiPanBean resultBean;
        Gson gson = new Gson();
        try {
            JSONObject jsoon = new JSONObject(strData);
            String data = jsoon.getString("data");
            data = AesDecryptor.decrypt(data, "abcdefghijklmnop", "abcdefghijklmnop");
            resultBean = gson.fromJson(data, PaiPanBean.class);
        } catch (JSONException e) {
            resultBean=null;
            e.printStackTrace();
        }

        if(resultBean==null){
            return null;
        }

        return resultBean;

    }


    /**
     * 图例
     * @return
     */
    public static SpannableStringBuilder buildResultLegend(){
        // The first string keeps the default style. Only the range from its end to the end of the
        // builder gets the color and the 12dp size.
        Resources resources = BaseApplication.getInstance().getResources();
        String str_15 = resources.getString(R.string.bazi_wx_look1_tv);
        String str_16 = resources.getString(R.string.bazi_wx_look2_tv);

        //拆分成两个字符串，后面那一部分单独设置颜色和字号
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(str_15);
        // Because the first string's length is the start of both spans, the second string must be
        // appended after it and nowhere else.
        spBuilder.append(str_16);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resources.getColor(R.color.bazi_person_radio_btn_def));
        // With SPAN_EXCLUSIVE_INCLUSIVE, text later appended at the end also takes the color.
        spBuilder.setSpan(foregroundColorSpan, str_15.length(), spBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        AbsoluteSizeSpan  absoluteSizeSpan  = new AbsoluteSizeSpan(12,true);
        // The true argument makes 12 a dip value rather than pixels. With
        // SPAN_INCLUSIVE_EXCLUSIVE, text appended at the end does not take this size.
        spBuilder.setSpan(absoluteSizeSpan,str_15.length(),spBuilder.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spBuilder;
    }

    /**
     * 获取版本号
     * @param context
     * @return
     */
    public static String getVersionName(Context context){
        // Stays null when the package manager cannot find this app's own package, so callers must
        // handle a null result.
        String versionName = null;
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
