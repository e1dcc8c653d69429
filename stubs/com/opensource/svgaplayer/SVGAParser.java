// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): downloads an SVGA file and hands it on as an SVGAVideoEntity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService THREADS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /** Fetches the file on a worker thread; the callback comes on the main thread. */
    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        THREADS.execute(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    // The bytes are kept unparsed, so any readable answer completes; SVGAPlayer
                    // decodes the file and calls onError when that fails.
                    SVGAVideoEntity entity = new SVGAVideoEntity(out.toByteArray());
                    MAIN.post(() -> callback.onComplete(entity));
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                MAIN.post(callback::onError);
            }
        });
    }
}
