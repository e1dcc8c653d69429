/*
 * Base activity that inflates a layout holding a PriveRioView and builds a PriveRioConfig routed
 * to the subclass's onItemSet. Subclasses can then adjust the config before it is passed to the
 * view. initView runs before initData, and onDestroy releases the view.
 */
package oms.mmc.fastpager.base

import android.os.Bundle
import android.view.LayoutInflater
import app.pager.tab.PagerTab
import priverio.PriveRioConfig
import me.yokeyword.fragmentation.SupportActivity
import oms.mmc.fastpager.R
import oms.mmc.fastpager.listener.OnItemSetListener
import oms.mmc.fastpager.view.PriveRioView

abstract class BasePriveRioActivity: SupportActivity() {
    private var priveRioView: PriveRioView? = null

    /**
     * An overriding layout still needs a view with id vPriveRioView, otherwise setup is silently
     * skipped.
     */
    protected open fun getLayoutId() = R.layout.fast_pager_layout

    protected abstract fun onItemSet(items: MutableList<PagerTab>)

    protected open fun configure(config: PriveRioConfig) {

    }

    protected open fun initView() {
        val config = PriveRioConfig(this)
        // This is set before configure runs, so a subclass override can still replace the
        // listener.
        config.itemSetListener = OnItemSetListener(this::onItemSet)

        configure(config)
        priveRioView = findViewById<PriveRioView?>(R.id.vPriveRioView)
        priveRioView?.setup(config)
    }

    protected open fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutView = LayoutInflater.from(this).inflate(getLayoutId(),null,false)
        setContentView(layoutView)
        initView()
        initData()
    }

    override fun onDestroy() {
        // The view is released before the superclass teardown runs.
        priveRioView?.release()
        super.onDestroy()
    }

}
