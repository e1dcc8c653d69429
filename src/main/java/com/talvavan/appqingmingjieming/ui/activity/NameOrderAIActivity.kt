/*
 * Hosts NameOrdersFragment as the whole screen and hands it the launching intent's extras,
 * including type, unchanged.
 */
package com.talvavan.appqingmingjieming.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.talvavan.appqingmingjieming.ui.fragment.NameOrdersFragment

/**
 * 订单列表：type "qiming" 起名订单，"nameAnalysis" 姓名分析订单
 */
class NameOrderAIActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would stack a second list.
        if (savedInstanceState == null) {
            val fragment = NameOrdersFragment.newInstance()
            fragment.arguments = intent.extras
            // The list's layout carries its own top bar, with the title of its type.
            fragment.requestTopView(false)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?, type: String) {
            // A null context launches nothing.
            context ?: return
            val intent = Intent(context, NameOrderAIActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
