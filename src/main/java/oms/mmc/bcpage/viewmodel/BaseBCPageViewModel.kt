/*
 * Loads the item list for a refreshable ad-block page. On each refresh, updateRefreshLayout gets
 * blocks from getBCData. If config asks for it, it inserts one item from getPrivacyLikeData, then
 * dispatches the result. Both loaders wrap callback-based AdDataLoader calls in
 * suspendCancellableCoroutine. config is lateinit and must be assigned before onItemRegister or
 * any refresh. Subclasses can extend the binders through moreViewDelegate and moreClassLinker,
 * which are passed to the helper as function references.
 */
package oms.mmc.bcpage.viewmodel

import adapter.FastListAdapter
import androidx.fragment.app.FragmentActivity
import com.drakeet.multitype.ItemViewDelegate
import com.scwang.smart.refresh.layout.api.RefreshLayout
import ad.data.AdDataLoader
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.LinearVerticalAdBlockViewBinder
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdBlockSectionHeaderModel
import viewmodel.refresh.RefreshViewModel

open class BaseBCPageViewModel : RefreshViewModel() {

    /**
     * Read by every loader and by binder registration; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: BCPageConfig

    /**
     * Empty by default; subclasses append extra delegates to the list the helper passes in.
     */
    protected open fun moreViewDelegate(
        activity: FragmentActivity,
        list: MutableList<ItemViewDelegate<AdBlockModel, *>>
    ) {
    }

    fun onItemRegister(activity: FragmentActivity, adapter: FastListAdapter) {
        BCPageCommonHelper.registerBCPageCommonViewBinder(
            activity,
            adapter,
            config,
            ::moreViewDelegate,
            ::moreClassLinker
        )
    }

    /**
     * Every refresh reloads the whole list; page is not read here.
     */
    override fun updateRefreshLayout(recyclerView: RefreshLayout, page: Int) {

        doUILaunch {

            var arr = getBCData()

            // When privacy data is not needed, the second request is skipped and the blocks are
            // dispatched alone.
            if (!config.isNeedPrivacyData()) {
                dispatchData(arr, Int.MAX_VALUE)
                return@doUILaunch
            }

            getPrivacyLikeData().apply {

                // An empty privacy result leaves arr unchanged.
                if (isEmpty()) {
                    return@apply
                }

                // A new list is built because arr is typed as a read-only List.
                val newArr = ArrayList<Any>()
                newArr.addAll(arr)
                // An index beyond arr.size places the item at the end of the list. Only the
                // first privacy item is inserted. For example, with three
                // blocks and index 1 it lands at position 1 and the other blocks shift right.
                newArr.add(config.privacyDataIndex().coerceIn(0, newArr.size), getOrNull(0) ?: listOf<Any>())

                arr = newArr
            }

            dispatchData(arr, Int.MAX_VALUE)
        }
    }

    // 获取磁场的数据
    protected open suspend fun getBCData(): List<Any> {
        // The loader callback resumes the coroutine once, with an empty list when no ad comes
        // back.
        return suspendCancellableCoroutine { continuation ->

            AdDataLoader.loadAd(
                BCPageConfig.debugMode,
                config.appId,
                config.userIdProvider?.invoke(),
                config.enabled,
                config.cacheMode
            ) { ad ->
                if (ad == null) {
                    continuation.resume(listOf())
                    return@loadAd
                }

                val data = ArrayList<Any>()
                // index counts raw positions in ad.data. The header is added only when the very
                // first raw block is enabled and has layout type 3; a type-3 block at raw index 1
                // gets none, even if block 0 was dropped.
                ad.data.forEachIndexed { index, block ->
                    if (block.isEnableType) {
                        // 第一个块为布局类型 3 时，在其前面插入分组头
                        if (block.layoutType == 3 && index == 0 && config.autoRefresh) {
                            data.add(AdBlockSectionHeaderModel())
                        }

                        data.add(block)
                    }
                }

                continuation.resume(data)

            }
        }
    }

    protected open suspend fun getPrivacyLikeData(): List<Any> {
        // Unlike getBCData, every entry of ad.data is kept without an enable check.
        return suspendCancellableCoroutine { continuation ->
            AdDataLoader.loadAdByAppId(
                BCPageConfig.debugMode,
                config.minHeight,
                config.placementId,

                { ad ->
                    if (ad == null) {
                        continuation.resume(listOf())
                        return@loadAdByAppId
                    }

                    val data = ArrayList<Any>()
                    ad.data.forEachIndexed { _, d ->
                        data.add(d)
                    }

                    continuation.resume(data)
                }
            )
        }
    }

    /**
     * By default every block uses the linear vertical binder; overriding this picks a binder per
     * item.
     */
    protected open fun moreClassLinker(item: AdBlockModel): KClass<out ItemViewDelegate<AdBlockModel, *>> {
        return LinearVerticalAdBlockViewBinder::class
    }

}
