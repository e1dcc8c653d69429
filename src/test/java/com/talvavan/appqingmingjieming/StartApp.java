/*
 * Runs the app once the way the start command does. It starts the local server, publishes its
 * address as the app.server system property, launches the manifest's launcher activity and waits
 * for the home feed. It then prints every shown text and saves a PNG of the window. The server is
 * stopped in the finally block even when the screen step throws.
 */
package com.talvavan.appqingmingjieming;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.StandInServer;

/**
 * The start command (mvn -Pstart test): starts the stand-in server, launches the manifest's
 * launcher activity under Robolectric, prints the texts on its screen and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w375dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        // The property is set before the activity is launched, so it is already there while the
        // app starts.
        System.setProperty("app.server", server.getUrl());
        System.out.println("Stand-in server at " + server.getUrl());
        try {
            Context context = ApplicationProvider.getApplicationContext();
            // This is the intent the launcher would use: the main activity of this package from
            // the manifest.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            try (ActivityScenario<Activity> scenario = ActivityScenario.launch(launch)) {
                scenario.onActivity(activity -> {
                    try {
                        View root = activity.getWindow().getDecorView();
                        // The feed is there when its tiles show pictures, or when a status shows instead.
                        Screens.waitFor(() -> Screens.images(root).size() > 4
                                || Screens.findText(root, context.getString(R.string.core_status_retry)) != null, 15000);
                        // Half a second more of looper time lets pictures and layout settle after
                        // the feed appears. The first wait's result is ignored too, so a
                        // screenshot is taken even if the feed never showed within 15 seconds.
                        Screens.waitFor(() -> false, 500);
                        System.out.println("Screen of " + activity.getClass().getName() + ":");
                        for (String text : Screens.texts(root)) {
                            System.out.println("  " + text);
                        }
                        // The start.png system property chooses the output file. The default is
                        // target/home.png, relative to the working directory.
                        File png = new File(System.getProperty("start.png", "target/home.png"));
                        // getAbsoluteFile makes sure a bare file name still has a parent directory
                        // to create.
                        png.getAbsoluteFile().getParentFile().mkdirs();
                        // The bitmap matches the decor view. The qualifiers give a 375×740 dp
                        // screen at xhdpi, which is twice as many pixels each way, and NATIVE
                        // graphics mode makes draw produce real pixels.
                        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                        root.draw(new Canvas(bitmap));
                        try (OutputStream out = new FileOutputStream(png)) {
                            // PNG is lossless, so the quality argument of 100 has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        System.out.println("Screenshot: " + png.getAbsolutePath());
                    } catch (Exception e) {
                        // The lambda cannot throw checked exceptions, so they are rethrown wrapped
                        // and fail the run.
                        throw new RuntimeException(e);
                    }
                });
            }
        } finally {
            server.stop();
        }
    }
}
