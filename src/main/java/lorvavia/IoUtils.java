/*
 * Copies one stream to another in 8 KB chunks, and reads the channel name from manifest meta-data.
 */
package lorvavia;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oms.mmc.util.MMCUtil;

/**
 * Copying streams, and the channel this install reports.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream. n can be smaller than the buffer, so only
        // n bytes are written.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // The streams are flushed but not closed; the caller keeps ownership of both.
        out.flush();
    }

    /** The channel the manifest names (meta-data UMENG_CHANNEL), "" when none. */
    public static String getChannel(Context context) {
        String channel = MMCUtil.getMetaData(context, "UMENG_CHANNEL");
        return channel == null ? "" : channel;
    }
}
