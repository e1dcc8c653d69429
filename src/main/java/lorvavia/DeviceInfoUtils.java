/*
 * Gives a per-install id kept in private preferences and created on the first call.
 */
package lorvavia;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this install, sent as the device serial (sn) to the app's servers: made once and kept.
 */
public final class DeviceInfoUtils {

    private static final String FILE_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceInfoUtils() {
    }

    /**
     * synchronized, so two first callers cannot each make a different id. The first id made is
     * kept and read back from then on.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            // A random UUID with its dashes removed, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
