/*
 * Checks which paid sections a BaziCalculator reports for a person as orders for that person, and
 * for another, are added one by one to the local store. One calculator instance is kept across all
 * buys, so each assertion also shows that it sees orders added after it was built. Person and
 * orders share the product id "app".
 */
package oms.mmc.app.eightcharacters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calculator.BaziCalculator;
import oms.mmc.order.OrderMap;
import oms.mmc.user.PersonMap;
import orders.OrderStore;

/** Which sections a person's local orders unlock. */
@RunWith(RobolectricTestRunner.class)
public class BaziCalculatorTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final PersonMap person = PersonMap.newInstance("张三", 1, BaziScreens.birth(), 0, "app");

    private void buy(PersonMap who, String item) {
        OrderMap order = OrderMap.newInstance(who.getFingerPrint(), "app");
        order.putString("order_buy_item_type", item);
        OrderStore.addOrder(context, order);
    }

    @Test
    public void sectionsUnlockByTheirOwnGroupOrPackage() {
        BaziCalculator calculator = new BaziCalculator(context, person);
        // No orders exist yet, so there is no access of any kind.
        assertFalse(calculator.hasAccess());

        buy(person, "bzpp_caiyunfenxi_licai");
        // A single-item order pays only its own section: LiCai becomes paid while FenXi stays
        // unpaid.
        assertTrue(calculator.isLiCaiPaid());
        assertFalse(calculator.isFenXiPaid());

        buy(person, "bzpp_hunlianjianyi");
        // One item unlocks two sections at once.
        assertTrue(calculator.isQingGanUnlocked());
        assertTrue(calculator.isHunYinUnlocked());

        // A package item counts as paid for the shishenxiangjie item it covers, yet isUnlocked
        // stays false.
        buy(person, "bzpp_taocan_minggong_shishen");
        assertTrue(calculator.isPaid("bzpp_shishenxiangjie"));
        assertFalse(calculator.isUnlocked());

        PersonMap other = PersonMap.newInstance("李四", 0, BaziScreens.birth(), 0, "app");
        buy(other, "bzpp_taocan_all");
        // An order under another person's fingerprint leaves this calculator unchanged, while a
        // calculator built for that person has access.
        assertFalse(calculator.hasAccess());
        assertTrue(new BaziCalculator(context, other).hasAccess());
    }
}
