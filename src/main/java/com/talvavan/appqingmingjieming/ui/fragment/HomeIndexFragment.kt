/*
 * Home page fragment built on BaseCeSuanFragment. It inflates its own layout, turns on the list
 * config and adds to the base list setup by wiring the top bar, whose right container opens
 * PersonCenterActivity.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.ui.activity.PersonCenterActivity
import fastlist.FastListConfig
import oms.mmc.fastlist.view.TopBarView

/**
 * 起名解名主页
 */
class HomeIndexFragment : BaseCeSuanFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_home_index, container, false)
        initListIfEager(view)
        return view
    }

    override fun configure(config: FastListConfig) {
        super.configure(config)
        config.setEnabled(true)
    }

    override fun initList(root: View) {
        super.initList(root)
        // The top bar is looked up in the root passed to initList, so fragment_home_index must
        // contain HomeIndex_topBar or the setup call fails.
        val topBar = root.findViewById<TopBarView>(R.id.HomeIndex_topBar)
        topBar.setup()
        topBar.getRightContainer().setOnClickListener {
            onTopBarRightClick(it)
        }
    }

    private fun onTopBarRightClick(view: View) {
        startActivity(Intent(_mActivity, PersonCenterActivity::class.java))
    }

    override fun getPageKey(): String {
        return "151"
    }
}
