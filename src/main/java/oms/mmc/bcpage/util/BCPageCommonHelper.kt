/*
 * Registers the view binders for BC page items on a MultiType adapter. Section headers get an
 * empty binder. AdBlockModel items are registered one-to-many: six built-in binders plus any that
 * the caller's delegate adds. For each item, its layoutType chooses the binder class. Types 0–5
 * map to the built-in binders, and any other type goes to the caller's class linker, which by
 * default falls back to the vertical list binder.
 */
package oms.mmc.bcpage.util

import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewDelegate
import com.drakeet.multitype.MultiTypeAdapter
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewbinder.AdBlockViewBinder4
import oms.mmc.bcpage.viewbinder.EmptyAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.GridFourColumnAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.GridThreeColumnAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.GridTwoColumnAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.LinearHorizontalAdBlockViewBinder
import oms.mmc.bcpage.viewbinder.LinearVerticalAdBlockViewBinder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdBlockSectionHeaderModel
import kotlin.reflect.KClass

@Suppress("FunctionName")
object BCPageCommonHelper {

    @JvmStatic
    fun registerBCPageCommonViewBinder(
        activity: FragmentActivity,
        adapter: MultiTypeAdapter,
        config: BCPageConfig,
        moreViewDelegate: ((
            FragmentActivity,
            MutableList<ItemViewDelegate<AdBlockModel, *>>
        ) -> Unit)? = ::internalMoreViewDelegate,
        moreClassLinker: ((AdBlockModel) -> KClass<out ItemViewDelegate<AdBlockModel, *>>)? = ::internalMoreClassLinker
    ) {
        // Section header models are registered on their own, so they never reach the layoutType
        // linker below.
        adapter.register(AdBlockSectionHeaderModel::class.java, EmptyAdBlockViewBinder())

        adapter.register(AdBlockModel::class.java)
            .to(
                *(mutableListOf<ItemViewDelegate<AdBlockModel, *>>(
                    LinearVerticalAdBlockViewBinder(activity, config),
                    GridTwoColumnAdBlockViewBinder(activity, config),
                    GridFourColumnAdBlockViewBinder(activity, config),
                    AdBlockViewBinder4(activity, config),
                    GridThreeColumnAdBlockViewBinder(activity, config),
                    LinearHorizontalAdBlockViewBinder(activity, config)
                ).also {
                    // The delegate receives the list while it is still mutable, so any binders it
                    // appends are registered with the built-ins. Passing null explicitly makes
                    // this !! throw a NullPointerException.
                    moreViewDelegate!!(
                        activity, it
                    )
                }.toTypedArray<ItemViewDelegate<AdBlockModel, *>>())
            ).withKotlinClassLinker { _, item ->
                when (item.layoutType) {
                    // Example: layoutType 3 selects AdBlockViewBinder4. The class returned by
                    // moreClassLinker for other values must be one of the registered delegates,
                    // because the linker picks only from that list.
                    0 -> LinearVerticalAdBlockViewBinder::class
                    1 -> GridTwoColumnAdBlockViewBinder::class
                    2 -> GridFourColumnAdBlockViewBinder::class
                    3 -> AdBlockViewBinder4::class
                    4 -> GridThreeColumnAdBlockViewBinder::class
                    5 -> LinearHorizontalAdBlockViewBinder::class
                    else -> moreClassLinker!!(item)
                }
            }
    }

    /**
     * Unknown layout types fall back to the vertical list binder, so those items still render with
     * a built-in layout.
     */
    private fun internalMoreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {
        return LinearVerticalAdBlockViewBinder::class
    }

    /**
     * Adds no binders, so only the six built-ins are registered by default.
     */
    private fun internalMoreViewDelegate(
        activity: FragmentActivity,
        list: MutableList<ItemViewDelegate<AdBlockModel, *>>
    ) {
        // No operation
    }
}
