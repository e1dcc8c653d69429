/*
 * JavaScript bridge for the web view that keeps the base SimJsCallJavaImpl behaviour. The full
 * constructor fills the inherited activity, pay-activity class, web view and intent parameters,
 * both MMC calls delegate unchanged, and getUserJson always returns an empty JSON object.
 */
package com.talvavan.appqingmingjieming.web;

import android.app.Activity;
import android.webkit.WebView;

import oms.mmc.web.SimJsCallJavaImpl;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

public class NameWebJsCallJava extends SimJsCallJavaImpl {


    public NameWebJsCallJava() {
    }


    public NameWebJsCallJava(Activity context, Class<?> payActClass, WebView webView, WebIntentParams wip) {
        this.activity = context;
        this.clazz = payActClass;
        this.webView = webView;
        intentParams = wip;
    }

    @Override
    public void MMCGoto(String data) {
        super.MMCGoto(data);
    }

    @Override
    public void MMCLogin(String data) {
        super.MMCLogin(data);
    }

    @Override
    public JSONObject getUserJson() {
        JSONObject jo = new JSONObject();

        return jo;
    }
}
