/*
 * JavaScript bridge variant that forwards navigation, login and payment calls to SimJsCallJavaImpl
 * and always reports an empty user object. The four-argument constructor sets the inherited fields
 * directly, while the no-argument one leaves them as the parent constructor sets them.
 */
package oms.mmc.app.eightcharacters.net;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.talvavan.pay.model.PayParams;

import oms.mmc.web.SimJsCallJavaImpl;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

import lorvavia.Logger;

public class NameWebJsCallJava extends SimJsCallJavaImpl {

    public NameWebJsCallJava() {
    }

    public NameWebJsCallJava(Activity paramActivity, Class<?> paramClass, WebView paramWebView, WebIntentParams paramWebIntentParams) {
        this.activity = paramActivity;
        this.clazz = paramClass;
        this.webView = paramWebView;
        this.intentParams = paramWebIntentParams;

    }
	@Override
	public void MMCGoto(String paramString) {
		super.MMCGoto(paramString);
	}
	@Override
	public void MMCLogin(String param) {
		super.MMCLogin(param);
	}
	
	/**
	 * After the parent handles the payment, the JSON must carry order_id; getString throws when it
	 * is missing, which in debug builds shows a toast. The intent's user id is set on the pay
	 * params only when it is non-empty.
	 */
	@Override
	public void MMCOnlinePay(String s, String callback) {
		super.MMCOnlinePay(s, callback);
		if (Logger.debug) {
			Toast.makeText(this.activity, "请求支付数据：" + s, Toast.LENGTH_SHORT).show();
		}
		try {
			JSONObject jsonObject = new JSONObject(s);
			String order_id = jsonObject.getString("order_id");
			PayParams params = PayParams.genPayParams(this.intentParams.getProductId(), order_id);
			if(!TextUtils.isEmpty(this.intentParams.getUserId())){
				params.setUserId(this.intentParams.getUserId());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (Logger.debug) {
				Toast.makeText(this.activity, "请传递带有order_id的正确的Json", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public JSONObject getUserJson() {
		// Returns an empty object for every caller, logged in or not.
		return new JSONObject();
	}
	
}
