/*
 * Shows a Weixin account id page. onCreate binds the id text through StatUtils. The copy button
 * puts whatever that text view currently shows on the clipboard through copyToClipboard. The go
 * button logs an event and launches the Weixin app when the system has a launch intent for it. A
 * page-view event is logged once per onCreate, after all listeners are set.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.utils.StatUtils;
import com.talvavan.lib.base.BaseTalvavanActivity;
import stats.StatisticsAgent;

public class NameWeixinActivity extends BaseTalvavanActivity {

    private TextView weixinTextView;
    private Button copyButton;

    private Button goButton;
    private String weixinId = "demo_account_001";

    /**
     * 复制指定文本到剪贴板
     *
     * @param context 上下文对象
     * @param text    要复制的内容
     */
    public static void copyToClipboard(Context context, String text) {
        // Copies the text as plain text with a null label, and the copied value replaces the
        // current primary clip.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, NameWeixinActivity.class);
        // Adds an empty extras bundle; onCreate reads no extras.
        starter.putExtras(new Bundle());
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_weixin_activity);


        weixinTextView = findViewById(R.id.name_weixin_tv);
        copyButton = findViewById(R.id.name_weixin_btn);
        goButton = findViewById(R.id.name_weixin_go);
        StatUtils.bindWeixinText(getActivity(), weixinTextView, StatUtils.getWeixinId(), "V100_weixin", "点击复制微信", "");
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text view at click time, so it copies whatever bindWeixinText left
                // displayed rather than the weixinId field.
                copyToClipboard(getActivity(), weixinTextView.getText().toString());
                Toast.makeText(getActivity(), "已复制微信号", Toast.LENGTH_SHORT).show();

            }
        });
        // Clears the text view's click listener after binding, so copying goes only through the
        // button.
        weixinTextView.setOnClickListener(null);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAgent.onEvent(getActivity(), "V100_weixin", "跳转去微信");
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                // 未安装微信时没有可启动的 Intent
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        StatisticsAgent.onEvent(getActivity(), "V100_weixin", "微信引导页");
    }

}
