/*
 * The application that Robolectric starts for the tests. Before the real start-up it clears, by
 * reflection, the static singletons of the app and its libraries that would otherwise carry over
 * from an earlier test in the same JVM. It then does the two things a device does before
 * Application.onCreate: granting INTERNET and starting the androidx.startup provider. The order
 * matters. The resets run first so that super.onCreate builds fresh instances, and
 * AppPersonManager is replaced with a new instance only after it.
 */
package com.talvavan.lib.base;

import android.content.pm.ProviderInfo;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.db.CacheManager;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.velviria.talvavan.plugin.talvavan_database.control.base.MmcDbManager;

import java.lang.reflect.Field;

import app.naming2.AppPersonManager;
import j8.ContactDbControl;
import j8.OrderDbControl;
import oms.mmc.tools.OnlineData;

/**
 * The application as the tests start it (robolectric.properties). Robolectric runs every test class
 * in one JVM, where the singletons of the app and of its libraries would keep the first test's
 * application, its files and what it loaded; on a device each start is a new process. So each
 * test's application first lets go of them, then starts as the app does.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // androidx.startup's initializers (AppContextHolder), OkGo's answer cache, the online parameters.
        set(AppInitializer.class, "sInstance", null);
        set(CacheManager.class, "instance", null);
        set(OnlineData.class, "instance", null);
        // The pay tabs, kept for the process, whose images are on the previous test's server.
        set(PayManager.class, "instance", null);
        // The contacts and orders database.
        set(MmcDbManager.class, "instance", null);
        set(ContactDbControl.class, "instance", null);
        set(OrderDbControl.class, "instance", null);
        // ARouter's routes and the application it opens screens on.
        set(ARouter.class, "hasInit", false);
        // The second hasInit flag lives in a class loaded by name. If that class is missing,
        // start-up stops with an IllegalStateException.
        try {
            set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        LogisticsCenter.suspend();
        // A device grants the manifest's normal permissions at install; Adjust starts only with INTERNET.
        org.robolectric.Shadows.shadowOf(this).grantPermissions(android.Manifest.permission.INTERNET);
        // A device starts the manifest's providers before the application; Robolectric starts none, so
        // the startup provider (ContextInitializer, ProcessLifecycleInitializer) is started here.
        ProviderInfo startup = new ProviderInfo();
        // The authority follows androidx.startup's own manifest entry, the package name plus
        // ".androidx-startup".
        startup.authority = getPackageName() + ".androidx-startup";
        // attachInfo runs the provider's onCreate, which runs the startup initializers on this
        // application.
        new InitializationProvider().attachInfo(this, startup);
        // The real start-up runs only after the resets and the provider, the same order as on a
        // device.
        super.onCreate();
        set(AppPersonManager.class, "instance", new AppPersonManager());
    }

    /**
     * Only static fields can be set, since the target object is null. Any reflection failure, such
     * as a missing or renamed field, becomes an IllegalStateException, so the application fails to
     * start instead of reusing stale state.
     */
    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
