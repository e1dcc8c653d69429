/*
 * Starts the Audience Network and Google Mobile Ads SDKs and, when given the Application,
 * registers lifecycle callbacks that add each created activity to ActivityRecordManager and remove
 * it on destruction. Both test-device methods act only while GMLog.isDebug is true, so
 * setLogOn(true) must run before them or they do nothing. Callers reach the single shared object
 * through instance.
 */
package oms.mmc.gmad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import java.util.Arrays
import oms.mmc.gmad.utils.GMLog

class AdManager private constructor() {
    fun addAdmobTestDevice(testDevice: String) {
        if (GMLog.isDebug) {
            // A fresh builder replaces the whole global request configuration, so a second call
            // drops the device set by the first.
            val testDeviceIds: List<String> = Arrays.asList(testDevice)
            val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            MobileAds.setRequestConfiguration(configuration)
        }
    }

    fun addFbTestDevice(testDevice: String) {
        if (GMLog.isDebug) {
            AdSettings.addTestDevice(testDevice)
        }
    }

    fun initAd(context: Context) {
        AudienceNetworkAds.initialize(context)
        MobileAds.initialize(context) { status -> onAdsInitialized(status) }
        // Only an Application context gets activity tracking; with an Activity or another Context
        // the SDKs still start but ActivityRecordManager stays empty.
        if (context is Application) {
            val application = context
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    ActivityRecordManager.instance.addActivity(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    ActivityRecordManager.instance.removeActivity(activity)
                }

                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
            })
        }
    }

    fun setLogOn(isDebug: Boolean) {
        GMLog.isDebug = isDebug
    }

    companion object {
        private var sInstance: AdManager? = null
        private val lock = Any()

        val instance: AdManager
            get() {
                // The outer check skips locking once the object exists; the inner one stops two
                // threads that both saw null from building two objects.
                if (sInstance == null) {
                    synchronized(lock) {
                        if (sInstance == null) {
                            sInstance = AdManager()
                        }
                    }
                }
                return sInstance!!
            }

        private fun onAdsInitialized(status: InitializationStatus) {
        }
    }
}
