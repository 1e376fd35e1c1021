/*
 * Keeps app and device fields in mutable statics. They stay null until loadFromContext runs; it
 * reads the package info, build values and the id from DeviceIdProvider.
 */
package unnamed

import android.content.Context
import android.os.Build

/**
 * The app and device fields every crash report carries, read once from the context.
 */
object DeviceInfo {
    var APP_VERSION: String? = null
    var APP_VERSION_NAME: String? = null
    var APP_PACKAGE: String? = null
    var ANDROID_BUILD: String? = null
    var ANDROID_VERSION: String? = null
    var IME: String? = null

    fun loadFromContext(context: Context) {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // The numeric version code is stored as text, so 42 becomes "42".
        APP_VERSION = info.versionCode.toString()
        APP_VERSION_NAME = info.versionName
        APP_PACKAGE = info.packageName
        ANDROID_BUILD = Build.DISPLAY
        ANDROID_VERSION = Build.VERSION.RELEASE
        IME = DeviceIdProvider.getDeviceId(context)
    }
}
