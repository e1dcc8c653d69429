/*
 * Fixes the creation order for binding-based activities. onCreate calls setupActivity, which
 * records the activity and base context, runs beforeInit, inflates the binding from
 * createViewBinding, and sets its root as content. It then runs initView and afterInit. Subclasses
 * fill in these hooks. viewBinding is usable only from initView onward, and reading any of the
 * three lateinit fields before setupActivity throws.
 */
package oms.mmc.fast.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import me.yokeyword.fragmentation.SupportActivity
import ui.ActivityConfig

/** 基于 ViewBinding 的 Activity 基类 */
abstract class BaseFastActivity<T : ViewBinding> : SupportActivity() {

    protected lateinit var activity: AppCompatActivity
    protected lateinit var context: Context
    protected lateinit var viewBinding: T

    protected open val activityConfig: ActivityConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupActivity()
    }

    /** 装载Actvity */
    protected open fun setupActivity() {
        activity = this.also { context = baseContext }
        beforeInit()
        viewBinding = createViewBinding()
        activityConfig
        setContentView(viewBinding.root)
        initView()
        afterInit()
    }

    protected open fun beforeInit() {}

    protected open fun afterInit() {}

    /** 创建根 ViewBinding */
    protected abstract fun createViewBinding(): T

    /** 初始化 root View */
    protected abstract fun initView()
}
