/*
 * Hosts one fragment chosen by subclasses. During the base class's setup, initView builds an
 * instance of the class from getFragmentClass, passes the launching intent's extras to it as
 * arguments, and loads it into base_container. Activity results are then forwarded to that
 * fragment. A class that is not a SupportFragment is skipped silently, and nothing is loaded.
 */
package oms.mmc.fast.base

import android.content.Intent
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragment
import oms.mmc.fast.R
import ui.CommonActivityBinding

/** 承载 Fragment 的壳子 Activity */
abstract class BaseCommonActivity : BaseFastActivity<CommonActivityBinding>() {

    abstract fun getFragmentClass(): Class<*>

    /** 根Fragment */
    protected open var rootFragment: SupportFragment? = null

    override fun initView() {
        val clazz = getFragmentClass()
        // Reflective creation needs a public no-argument constructor, otherwise it throws.
        val instance = clazz.newInstance()
        if (instance is SupportFragment) {
            rootFragment = (instance as SupportFragment).apply {
                arguments = intent.extras
            }
            loadRootFragment(R.id.base_container, instance as ISupportFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Does nothing when rootFragment is null, for example when the class was not a
        // SupportFragment.
        rootFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun createViewBinding() = CommonActivityBinding.inflate(layoutInflater)
}
