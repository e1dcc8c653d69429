/*
 * Reads the banner entrance and shows it in an image view, reusing EntranceUtils for visibility,
 * tap handling and counting.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.talvavan.appqingmingjieming.R;

import app.image.ImageLoaderManager;

/**
 * The banner under the naming tab: an entrance (see EntranceUtils) from the online parameter
 * "qiming_main_banner" whose first image is shown and whose first page opens on a tap.
 */
public class BannerUtils {

    public static EntranceUtils.Entrance getDefaultBanner() {
        return EntranceUtils.readEntrance("qiming_main_banner");
    }

    public static void showBanner(Activity activity, ImageView imageView, EntranceUtils.Entrance banner,
                                  String eventId, String label, String page) {
        EntranceUtils.setupEntrance(activity, imageView, banner, eventId, label, page);
        // setupEntrance has already hidden the view for a null banner; a banner without images
        // stays visible, with no image loaded here.
        if (banner != null && !banner.getImages().isEmpty()) {
            ImageLoaderManager.getInstance().loadUrlImage(activity, banner.getImages().get(0), imageView, R.drawable.name_pay_image_placeholder);
        }
    }
}
