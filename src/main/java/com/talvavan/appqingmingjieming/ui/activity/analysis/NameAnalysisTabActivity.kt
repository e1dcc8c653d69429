/*
 * Shows a name-analysis screen made of three parts: an archive header built from the serialized
 * user case, a collect toggle in the top bar, and four tabbed fragments in a ViewPager. initView
 * wires the collect view, reads the extras into userCase, then builds the tabs. afterInit then
 * hands userCase to ZalreLinViewModel and initializes it, so it depends on loadIntentData having
 * run first. Collect state comes back from the view model through onCollectChanged, which swaps
 * the top-bar label and icon. Tab looks come from inflated custom views that are restyled whenever
 * the selection changes.
 */
package com.talvavan.appqingmingjieming.ui.activity.analysis

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import app.databinding.ActivityNameAnalysisDetailBinding
import app.ext.getStringRes
import app.ext.setClickAction
import app.zalrelin.ZalreLinViewModel
import app.pager.adapter.TabPagerAdapter
import app.pager.tab.PagerTab
import helper.ActivityHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.ui.fragment.ZiXingFragment
import com.talvavan.appqingmingjieming.ui.fragment.ZodiacAnalysisFragment
import com.talvavan.appqingmingjieming.ui.fragment.analysis.NameTypeSelectFragment
import com.talvavan.appqingmingjieming.ui.fragment.analysis.DalviNoFragment
import com.talvavan.lib.base.name.bean.NamesApiBean
import com.talvavan.lib.base.name.bean.UserCaseBean
import oms.mmc.fast.base.BaseFastActivity

/**
 * 描述：名字分析activity
 */
class NameAnalysisTabActivity : BaseFastActivity<ActivityNameAnalysisDetailBinding>() {

    /**
     * Holds the pages in the same order as the titles array. The capacity matches the four adds in
     * setupTabs.
     */
    private val tabItems = ArrayList<PagerTab>(4)
    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and is kept across
     * configuration changes.
     */
    private val viewModel: ZalreLinViewModel by viewModels()


    /**
     * Filled by loadIntentData and passed to the view model in afterInit. It stays null when the
     * extra is absent.
     */
    private var userCase: UserCaseBean? = null

    override fun createViewBinding(): ActivityNameAnalysisDetailBinding {
        return ActivityNameAnalysisDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initTopBarCollectView()
        loadIntentData()
        setupTabs()
    }

    private fun initTopBarCollectView() {
        val tvCollectStatus = viewBinding.topBar.findViewById<TextView>(R.id.NameAnalysisCollectMenu_tvStatus)
        val ivCollectStatus = viewBinding.topBar.findViewById<ImageView>(R.id.NameAnalysisCollectMenu_ivStatus)
        // The flag picks the pair to show. True shows the cancel-collect text with the checked
        // icon; false shows the add-collect text with the normal icon.
        viewModel.onCollectChanged = {
            if (it) {
                tvCollectStatus.setText(R.string.name_cancel_collect)
                ivCollectStatus.setImageResource(R.drawable.name_collect_status_checked)
            } else {
                tvCollectStatus.setText(R.string.name_add_collect)
                ivCollectStatus.setImageResource(R.drawable.name_collect_status_normal)
            }
        }
        viewBinding.topBar.rightContainer.setClickAction {
            viewModel.toggleCollect()
        }
    }

    private fun loadIntentData() {
        userCase = intent?.extras?.getSerializable("userCaseBean") as UserCaseBean?

        val nameBean = intent?.extras?.getSerializable("nameBean") as NamesApiBean.NameBean?
        userCase?.let {
            // Overwrites the given name on the user case object itself, so both the header and the
            // view model see the name bean's hanzi. Without a name bean, the stored given name is
            // kept.
            nameBean?.let { nb ->
                it.name.givenName = nb.hanzi
            }
            viewBinding.archiveView.setupArchiveInfo(it)
        }
    }

    override fun beforeInit() {
        super.beforeInit()

        ActivityHelper.attachActivity(this)
    }

    override fun afterInit() {
        super.afterInit()
        // Receives whatever loadIntentData stored, which is null if the "userCaseBean" extra was
        // missing.
        viewModel.prepareUserInfo(userCase)
        viewModel.initialize(this)
    }

    private fun setupTabs() {
        val titleNames = arrayOf(
            getStringRes(R.string.name_tab_title_dalvino),
            getStringRes(R.string.name_tab_title_zixing),
            getStringRes(R.string.name_tab_title_shengxiao),
            getStringRes(R.string.name_tab_title_name_hot)
        )
        viewBinding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        viewBinding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        viewBinding.tabLayout.isTabIndicatorFullWidth = false

        // Every page is built from the same intent extras bundle.
        val dalvino = DalviNoFragment.newInstance(intent.extras)
        val zixing = ZiXingFragment.newInstance(intent.extras)
        val zodiac = ZodiacAnalysisFragment.newInstance(intent.extras)
        val nameArrangement = NameTypeSelectFragment.newInstance(intent.extras)

        // The third argument numbers the tabs 0 to 3 in page order.
        tabItems.add(PagerTab(dalvino, titleNames[0], 0L))
        tabItems.add(PagerTab(zixing, titleNames[1], 1L))
        tabItems.add(PagerTab(zodiac, titleNames[2], 2L))
        tabItems.add(PagerTab(nameArrangement, titleNames[3], 3L))

        val adapter = TabPagerAdapter(this, tabItems)
        viewBinding.viewPager.adapter = adapter
        // A limit equal to the page count keeps all four pages alive offscreen, so switching tabs
        // does not rebuild them.
        viewBinding.viewPager.offscreenPageLimit = tabItems.size

        // attach() creates the tabs, so the loop below, which reads them through getTabAt, has to
        // come after this call.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        val inflater = LayoutInflater.from(this)
        val tabCount = adapter.itemCount
        for (i in 0 until tabCount) {
            val tab = viewBinding.tabLayout.getTabAt(i) ?: continue
            val tabView = inflater.inflate(R.layout.tab_item_in_name_analysis, null)
            tabView.findViewById<TextView>(R.id.tab_text).text = titleNames[i]
            tab.setCustomView(tabView)
            // Only the first tab starts styled as selected, matching the pager's initial page 0.
            styleTab(tab, i == 0)
        }

        // The listener is added after the initial styling, so from here on only selection changes
        // restyle the tabs.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                styleTab(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                styleTab(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tab titles come from the custom views set in setupTabs.
    }

    private fun styleTab(tab: TabLayout.Tab?, selected: Boolean) {
        // Tabs without a custom view are left unstyled.
        val customView = tab?.customView ?: return
        val textView = customView.findViewById<TextView>(R.id.tab_text)
        if (selected) {
            textView.setBackgroundResource(R.drawable.name_analysis_tab_bg_selected)
            textView.setTextColor(resources.getColor(R.color.main_theme_color))
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT)
            textView.setTextColor(Color.parseColor("#E9D9BB"))
            textView.typeface = Typeface.DEFAULT
        }
        // Mirrors the styling into the view's selected state, so state-based drawables or colors
        // follow it too.
        textView.isSelected = selected
    }
}
