/*
 * Keeps an in-memory person list and the local order store in step with contacts fetched online.
 * syncContacts asks ContactRepository for contacts. On success it clears the person list and calls
 * OrderStore.resetOrders for the app id, then turns each contact into a PersonMap and adds an
 * order for each of that contact's services whose type the person has no order for yet. Every
 * listener outcome, success or failure, ends by invoking the optional callback. The class is one
 * lazily created instance, so persons is shared by every caller.
 */
package oms.mmc.app.eightcharacters.manager

import android.content.Context
import com.talvavan.lib.base.BaseApplication
import com.talvavan.lib.base.utils.TimeUtils
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean
import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean
import oms.mmc.app.eightcharacters.net.ContactRepository
import oms.mmc.app.eightcharacters.net.base.ContactResultListener
import oms.mmc.order.OrderMap
import oms.mmc.user.PersonMap
import orders.OrderStore

//八字管理刷新操作类
class BaZiModuleManage private constructor() {
    /**
     * Holds only the contacts of the latest successful sync, because it is cleared before each
     * refill; failed or empty fetches leave it untouched.
     */
    private val persons = ArrayList<PersonMap>()

    companion object {
        private val holder by lazy { BaZiModuleManage() }

        fun getInstance() = holder
    }

    /**根据服务创建订单*/
    private fun buildServiceOrder(
        context: Context,
        map: PersonMap,
        bean: ResponseServicesBean
    ) {
        val service = bean.service
        val orderMap =
            OrderMap.newInstance(map.fingerPrint, BaseApplication.MMC_APP_ID_GM)
        orderMap.putString("order_buy_item_type", service)
        // The order type is always the service name. Only "bazi_year" and "bazi_month" with
        // non-null extend_info also get the year or month field; any other service stores the type
        // alone.
        if (bean.extend_info != null) {
            if ("bazi_year" == service) {
                orderMap.putString("order_buy_item_liunian", bean.extend_info.year)
            } else if ("bazi_month" == service) {
                orderMap.putString("order_buy_item_liuyue", bean.extend_info.month)
            }
        }
        OrderStore.addOrder(context, orderMap)
    }

    /**
     * 联络人对象转人
     */
    private fun contactToPerson(contactsBean: ObtainContactBean.ContactsBean): PersonMap {
        val birthday = contactsBean.birthday
        val toLong = TimeUtils.parseTime(birthday)
        // Any calendar_type other than "solar", null included, gives 1; only "solar" gives 0.
        val isSunar = if ("solar" != contactsBean.calendar_type) 1 else 0
        return PersonMap.newInstance(
            contactsBean.name, //名字
            contactsBean.gender, //性别
            toLong, //生日
            isSunar, //非阳历为1，阳历为0
            BaseApplication.MMC_APP_ID_GM
        )
    }

    /**拉取在线联络人*/
    fun syncContacts(context: Context, function: (() -> Unit)? = null) {
        ContactRepository.getInstance().obtainContacts(object :
            ContactResultListener.ObtainResultListener {
            override fun onFreshLogin() {
                function?.invoke()
            }

            override fun onEmpty() {
                //没有数据
                function?.invoke()
            }

            override fun onError() {
                //错误
                function?.invoke()
            }

            override fun onObtainResultSuccess(bean: ObtainContactBean?) {
                //同步本地联络人等信息

                if (persons.isNotEmpty()) {
                    persons.clear()
                }
                // Orders are reset before the contacts are walked, so the per-person lookups below
                // run against the store after that reset.
                OrderStore.resetOrders(context, BaseApplication.MMC_APP_ID_GM)
                if (bean?.contacts != null && bean.contacts.isNotEmpty()) {
                    bean.contacts.forEach {
                        val person = contactToPerson(it)
                        persons.add(person)
                        val orderMaps = OrderStore.getPersonOrders(
                            context,
                            person.fingerPrint
                        )
                        //获取历史订单的产品，如果有的话就不创建新的订单
                        val orderTypes = orderMaps.map { orderMap ->
                            orderMap.getString("order_buy_item_type")//获取的点的类型
                        }
                        // orderTypes is computed once per contact, so a service type repeated in
                        // one contact's list yields an order for each repeat. Example: existing
                        // types [bazi_year], services [bazi_year, bazi_month] builds only
                        // bazi_month.
                        it.services.forEach { service ->
                            if (!orderTypes.contains(service.service)) {
                                buildServiceOrder(
                                    context,
                                    person,
                                    service
                                )
                            }
                        }
                    }
                }
                // Also reached when contacts is null or empty, after persons is cleared and orders
                // are reset.
                function?.invoke()
            }
        })
    }
}
