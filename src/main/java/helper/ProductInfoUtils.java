/*
 * Builds a GmProductDetails from a Play Billing ProductDetails. It copies the id and title, then
 * takes the price from the one-time offer if there is one, otherwise from the subscription offers.
 */
package helper;

import com.android.billingclient.api.ProductDetails;
import com.talvavan.pay.bean.GmProductDetails;

import java.util.List;

/**
 * Turns a Play product into the price details the pay pages hand on.
 */
public final class ProductInfoUtils {

    private ProductInfoUtils() {
    }

    /** A one-time product gives its price; a subscription the price of its first offer's first phase. */
    public static GmProductDetails fromProductDetails(ProductDetails productDetails) {
        GmProductDetails details = new GmProductDetails();
        details.setProductId(productDetails.getProductId());
        details.setTitle(productDetails.getTitle());
        ProductDetails.OneTimePurchaseOfferDetails oneTime = productDetails.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            // Prices are in micros: 1,990,000 means 1.99 in the given currency.
            details.setPriceAmountMicros(oneTime.getPriceAmountMicros());
            details.setPriceCurrencyCode(oneTime.getPriceCurrencyCode());
        } else {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            // If there is no one-time offer and no subscription offer, the price fields are never
            // set.
            if (offers != null && !offers.isEmpty()) {
                // Only offers.get(0) and its first pricing phase count; later offers and phases
                // are ignored.
                ProductDetails.PricingPhase phase = offers.get(0).getPricingPhases().getPricingPhaseList().get(0);
                details.setPriceAmountMicros(phase.getPriceAmountMicros());
                details.setPriceCurrencyCode(phase.getPriceCurrencyCode());
            }
        }
        return details;
    }
}
