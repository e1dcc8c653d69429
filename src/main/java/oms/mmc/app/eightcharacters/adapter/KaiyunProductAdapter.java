/*
 * Holds only the click callback, which hands over a single string for the tapped product.
 */
package oms.mmc.app.eightcharacters.adapter;

/**
 * 开运商品列表的点击回调。
 */
public class KaiyunProductAdapter {

    public interface ProductClickListen {
        void productClickListen(String str);
    }
}
