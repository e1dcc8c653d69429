/*
 * Keeps one process-wide list of billing ProductDetails, reached through a lazily created
 * singleton and looked up by product id.
 */
package billing2;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class ProductCache {

    private static class InstanceHolder {
        /**
         * The JVM initialises INSTANCE only when getInstance first touches this holder class,
         * which makes creation lazy and thread-safe without locking.
         */
        private static final ProductCache INSTANCE = new ProductCache();
    }

    private List<ProductDetails> items = new ArrayList<>();

    public static ProductCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void add(ProductDetails productDetails) {
        // A product whose id is already cached is skipped, so the first entry stored for an id
        // wins.
        boolean exist = false;
        for (ProductDetails item : items) {
            if (productDetails.getProductId().equals(item.getProductId())) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            items.add(productDetails);
        }
    }


    /**
     * Linear scan; returns null when no cached product has this id.
     */
    public ProductDetails findById(String id) {
        for (ProductDetails item : items) {
            if (item.getProductId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private ProductCache() {

    }

}
