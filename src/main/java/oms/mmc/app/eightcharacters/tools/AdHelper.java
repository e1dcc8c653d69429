/*
 * Holds an ad setup hook whose init takes a Context and does no work.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;

public class AdHelper {

    public static void init(Context context) {
    }
}
