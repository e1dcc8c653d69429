/*
 * Hosts a two-tab name analysis screen: once the view exists it builds a TabPagerAdapter with two
 * titles, fills it with pages and binds it to the layout's ViewPager and TabLayout. The first page
 * comes from the name analysis service when one is available. The second page, a
 * NameInputAnalysisFragment, is always added.
 */
package com.talvavan.appqingmingjieming.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.ext.dpToPx
import app.ext.getStringRes
import pager.TabPagerAdapter
import app.service.ServiceLocator
import app.ui.base2.BaseLayoutFragment
import com.talvavan.appqingmingjieming.R
import com.talvavan.lib.base.widget.tablayout.TabLayout

class NameAnalysisTabFragment : BaseLayoutFragment() {

	override fun getLayoutId(): Int {
		return R.layout.fragment_home_name_analysis_tab
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Tabs are built only after super.onViewCreated, because setupTabs looks up the pager and
		// tab views in the created layout.
		setupTabs()
	}

	override fun onViewReady() {}

	override fun initView() {}

	private fun setupTabs() {
		// 创建适配器
		val adapter = TabPagerAdapter(childFragmentManager)

		// 设置标题
		val titles = arrayOf(
			getStringRes(R.string.name_analysis_tab_bazi),
			getStringRes(R.string.name_analysis_tab_normal)
		)
		adapter.titles = titles

		// 添加八字录排名分析页（NameAnalysisInputFragment）
		val baziAnalysisFragment = ServiceLocator.getInstance().nameAnalysisService?.nameAnalysisInputFragment
		// When the service or its fragment is null, only the plain name analysis page is added.
		if (baziAnalysisFragment != null) {
			adapter.addFragment(baziAnalysisFragment)
		}

		// 添加名字分析页（NameInputAnalysisFragment）
		val normalAnalysisFragment = NameInputAnalysisFragment()
		adapter.addFragment(normalAnalysisFragment)

		// 设置ViewPager
		val viewPager = findView<View>(R.id.NameAnalysisTab_viewPager) as ViewPager
		val tabLayout = findView<View>(R.id.NameAnalysisTab_tabLayout) as TabLayout

		viewPager.setAdapter(adapter)
		// With a limit of 2, both pages stay alive while the user switches between them.
		viewPager.offscreenPageLimit = 2
		tabLayout.setupWithViewPager(viewPager)
		tabLayout.setNeedSwitchAnimation(true)
		// The 20 dp indicator width is converted to pixels for the current screen density.
		tabLayout.setSelectedTabIndicatorWidth(dpToPx(20))
		tabLayout.setPageTitleVisible(false)
	}
}
