/*
 * Reports whether the GPS provider is enabled, returning false when the context yields no
 * LocationManager.
 */
package oms.mmc.actresult.launcher

import android.content.Context
import android.location.LocationManager

/**
 * 判断GPS位置开关是否打开
 */
fun Context.isLocationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
}
