/*
 * Picks a device identifier by trying sources in order: the telephony device ID if phone-state
 * permission is granted, then the build serial, then DeviceIdentifier.DEVICE_IDENTIFIER.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.regex.Pattern

object DeviceIdProvider {
    private val hexPattern = Pattern.compile("[0-9a-f]+", Pattern.CASE_INSENSITIVE)
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String? {
        var id = readPhoneDeviceId(context)
        // A null or empty telephony ID falls through to the serial; the constant is used only when
        // the serial is empty too.
        if (id == null || TextUtils.isEmpty(id)) {
            id = Build.SERIAL
            if (TextUtils.isEmpty(id)) {
                id = DeviceIdentifier.DEVICE_IDENTIFIER
            }
        }
        return id
    }
    @SuppressLint("HardwareIds")
    private fun readPhoneDeviceId(context: Context): String? {
        // Without READ_PHONE_STATE the telephony service is never queried and null is returned,
        // which starts the fallback chain.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return tm.deviceId
        }
        return null
    }
}
