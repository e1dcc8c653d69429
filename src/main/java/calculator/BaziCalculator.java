/*
 * Decides which paid parts a person has unlocked, using only the orders stored on the device under
 * that person's fingerprint. boughtItems collects each order's item type. isPaid matches the
 * service against those codes and against BaziOrderBase.serviceGroups, and isPackagePaid decides
 * which package codes cover a group. Each named wrapper passes one fixed serviceGroups entry to
 * isPaid, so every call reloads the orders.
 */
package calculator;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.bazi.pay.BaziOrderBase;
import oms.mmc.order.OrderMap;
import oms.mmc.user.PersonMap;
import orders.OrderStore;

/**
 * 按本地订单判断一个排盘人已解锁的八字付费项目。一个项目在买了它本身、它所在服务组的整组
 * （组内第一个代码）或含它的套餐时解锁。
 */
public class BaziCalculator {

    private final Context context;
    private final PersonMap person;

    public BaziCalculator(Context context, PersonMap person) {
        // Only the application context is kept, so the calculator never holds an Activity.
        this.context = context.getApplicationContext();
        this.person = person;
    }

    /**
     * @param service BaziOrderBase.serviceGroups 中的服务代码
     */
    public boolean isPaid(String service) {
        Set<String> bought = boughtItems();
        if (bought.contains(service)) {
            return true;
        }
        // The first group containing the service decides the result; a service in no group unlocks
        // only when bought directly, which is the final false.
        for (int group = 0; group < BaziOrderBase.serviceGroups.length; group++) {
            String[] codes = BaziOrderBase.serviceGroups[group];
            for (String code : codes) {
                if (code.equals(service)) {
                    // For example, if serviceGroups[1][2] was not bought itself, this is true when
                    // serviceGroups[1][0] was bought or isPackagePaid finds a package for group 1.
                    return bought.contains(codes[0]) || isPackagePaid(bought, group);
                }
            }
        }
        return false;
    }

    private static boolean isPackagePaid(Set<String> bought, int group) {
        for (String code : bought) {
            // A code starting with bzpp_taocan_all covers every group, including any above 6 that
            // no other package reaches.
            if (code.startsWith("bzpp_taocan_all")) {
                return true;
            }
            // Groups 0 to 3 need packageCodes[1] exactly, groups 4 and 5 need packageCodes[2]
            // exactly, and group 6 accepts any code starting with packageCodes[3].
            if (group <= 3 && code.equals(BaziOrderBase.packageCodes[1])) {
                return true;
            }
            if ((group == 4 || group == 5) && code.equals(BaziOrderBase.packageCodes[2])) {
                return true;
            }
            if (group == 6 && code.startsWith(BaziOrderBase.packageCodes[3])) {
                return true;
            }
        }
        return false;
    }

    private Set<String> boughtItems() {
        Set<String> items = new HashSet<>();
        // With no person the set is empty, so isPaid returns false for every service.
        if (person == null) {
            return items;
        }
        List<OrderMap> orders = OrderStore.getPersonOrders(context, person.getFingerPrint());
        for (OrderMap order : orders) {
            String item = order.getString("order_buy_item_type");
            // Orders without an item type are skipped, and repeated types collapse into one entry.
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** 财运分析整组 */
    public boolean isAllPaid() {
        return isPaid(BaziOrderBase.serviceGroups[0][0]);
    }

    /** 财运分析：财运预测 */
    public boolean isFenXiPaid() {
        return isPaid(BaziOrderBase.serviceGroups[0][1]);
    }

    /** 财运分析：理财投资 */
    public boolean isLiCaiPaid() {
        return isPaid(BaziOrderBase.serviceGroups[0][2]);
    }

    /** 婚恋建议整组 */
    public boolean isAllUnlocked() {
        return isPaid(BaziOrderBase.serviceGroups[1][0]);
    }

    public boolean isQingGanUnlocked() {
        return isPaid(BaziOrderBase.serviceGroups[1][1]);
    }

    public boolean isGanQingUnlocked() {
        return isPaid(BaziOrderBase.serviceGroups[1][2]);
    }

    public boolean isLianAiUnlocked() {
        return isPaid(BaziOrderBase.serviceGroups[1][3]);
    }

    public boolean isHunYinUnlocked() {
        return isPaid(BaziOrderBase.serviceGroups[1][4]);
    }

    /** 事业发展 */
    public boolean isUnlocked() {
        return isPaid(BaziOrderBase.serviceGroups[2][0]);
    }

    /** 健康养生 */
    public boolean hasAccess() {
        return isPaid(BaziOrderBase.serviceGroups[3][0]);
    }
}
