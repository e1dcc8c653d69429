/*
 * Tracks whether one user case is in the ZalreLinProvider collection and lets the screen toggle
 * it. prepareUserInfo must run first to build userInfo from the case. initialize then sets the
 * context and provider, registers a content observer on the provider URI, loads the collected
 * list, queries the collected state and reports it through onCollectChanged. toggleCollect adds or
 * removes through the provider, shows a toast and reports the new state. onCleared unregisters the
 * observer.
 */
package app.zalrelin

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.talvavan.appqingmingjieming.R
import com.talvavan.appqingmingjieming.repository.db.control.ZalreLinProvider
import com.talvavan.lib.base.name.bean.UserCaseBean
import com.velviria.name.core.bean.UserInfo
import toast.ToastHelper
import oms.mmc.fast.vm.BaseViewModel

class ZalreLinViewModel: BaseViewModel() {

    private var provider: ZalreLinProvider? = null
    private var userInfo: UserInfo? = null
    private val collectedUsers: ArrayList<UserInfo> = ArrayList()
    private var isCollected = false

    private var contentObserver: ContentObserver? = null
    private var observerResolver: ContentResolver? = null

    var onCollectChanged: ((Boolean) -> Unit)? = null

    override fun onCleared() {
        super.onCleared()
        // Unregisters through the resolver saved at registration time, then drops both references.
        contentObserver?.let { observerResolver?.unregisterContentObserver(it) }
        contentObserver = null
        observerResolver = null
    }

    /**
     * 添加收藏
     */
    private fun addCollect() {
        // With no userInfo prepared, nothing happens: no provider call, no toast and no state
        // change.
        userInfo?.let { info ->
            provider?.addCollect(info)
            ToastHelper.show(context, R.string.name_collected_success)
            isCollected = true
            onCollectChanged?.invoke(true)
        }
    }

    /**
     * 取消收藏
     */
    private fun removeCollect() {
        userInfo?.let { info ->
            provider?.removeCollect(info)
            ToastHelper.show(context, R.string.name_cancel_collect)
            isCollected = false
            onCollectChanged?.invoke(false)
        }
    }

    /**
     * 加载已收藏的用户列表
     */
    private fun loadCollectedUsers() {
        // Appends rather than replaces, so callers clear collectedUsers first; a null allCollects
        // leaves it unchanged.
        provider?.allCollects?.let { list ->
            collectedUsers.addAll(list)
        }
    }

    /**
     * 切换收藏状态
     */
    fun toggleCollect() {
        if (isCollected) {
            removeCollect()
        } else {
            addCollect()
        }
    }

    /**
     * 将UserCaseBean转换为UserInfo并设置
     */
    fun prepareUserInfo(bean: UserCaseBean?) {
        // A null bean leaves any earlier userInfo in place.
        bean?.let { userCase ->
            userInfo = UserInfo().apply {
                setID(userCase.archiveId)
                setSample(false)
                setFingerPrint("起名大改版")

                // 生日
                birthDay.dateTime = userCase.birthday.dateTime
                birthDay.dateType = userCase.birthday.dateType.index

                // 性别
                sex = userCase.gender.index

                // 姓名
                nameType = 0
                name.apply {
                    englishName = ""
                    familyName = userCase.name.familyNameChar
                    givenName = userCase.name.givenNameChar
                }

                // 精确时辰
                setDefaultHour(userCase.birthday.accurateTime.index == 0)
            }
        }
    }

    /**
     * 初始化数据
     */
    fun initialize(activity: FragmentActivity) {
        context = activity
        provider = ZalreLinProvider(activity)

        // 注册内容观察者
        contentObserver?.let { observerResolver?.unregisterContentObserver(it) }
        // The main-looper Handler delivers onChange on the main thread. The observer only reloads
        // collectedUsers and does not recompute isCollected.
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    collectedUsers.clear()
                    loadCollectedUsers()
                }
            }
        contentObserver = observer
        observerResolver = activity.contentResolver
        activity.contentResolver.registerContentObserver(
            ZalreLinProvider.CONTENT_URI,
            false,
            observer
        )

        // 加载已收藏列表
        loadCollectedUsers()

        // 检查是否已收藏
        isCollected = provider?.isCollected(userInfo) ?: false
        // Reports the initial state even when it is false, so the screen can set its icon.
        onCollectChanged?.invoke(isCollected)
    }
}
