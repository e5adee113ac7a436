/*
 * Maps permission request codes to PermissionType values, and maps each PermissionType to string
 * resource ids for a title and a description, all filled once when the object is first used.
 * Callers look up the type for a returned request code in permissionsByRequestCode, then read its
 * text ids from titles or descriptions; getDescription resolves the description into a string for
 * a given Activity.
 */
package permissions

import android.app.Activity
import com.melbeto.gamemode.R

object PermissionInfo {

    /**
     * Request codes fall in two ranges, 100 to 109 and 1001 to 1007, and no code is used twice.
     */
    @JvmField
    val permissionsByRequestCode = HashMap<Int, PermissionType>()

    /**
     * READ_STORAGE, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO have titles and descriptions, but no
     * request code here maps to them.
     */
    @JvmField
    val titles = HashMap<PermissionType, Int>()

    @JvmField
    val descriptions = HashMap<PermissionType, Int>()

    init {
        permissionsByRequestCode[100] = PermissionType.OVERLAY
        permissionsByRequestCode[103] = PermissionType.WRITE_SETTINGS_BRIGHTNESS
        permissionsByRequestCode[104] = PermissionType.WRITE_SETTINGS_VOLUME
        permissionsByRequestCode[105] = PermissionType.WRITE_SETTINGS_LOCK_ROTATION
        permissionsByRequestCode[109] = PermissionType.USAGE_STATS_SETTINGS
        permissionsByRequestCode[106] = PermissionType.DND
        permissionsByRequestCode[1001] = PermissionType.ACCESSIBILITY
        permissionsByRequestCode[1003] = PermissionType.READ_PHONE_STATE
        permissionsByRequestCode[1004] = PermissionType.READ_SIM_CARD
        permissionsByRequestCode[101] = PermissionType.NOTIFICATION
        permissionsByRequestCode[1002] = PermissionType.WRITE_STORAGE
        permissionsByRequestCode[1005] = PermissionType.RECORD_AUDIO_SCREENCAST
        permissionsByRequestCode[1006] = PermissionType.RECORD_AUDIO_SOUNDVIZ
        permissionsByRequestCode[1007] = PermissionType.READ_LOCATION

        titles[PermissionType.OVERLAY] = R.string.n7
        // The three WRITE_SETTINGS types share one title; their descriptions differ.
        titles[PermissionType.WRITE_SETTINGS_BRIGHTNESS] = R.string.qo
        titles[PermissionType.WRITE_SETTINGS_VOLUME] = R.string.qo
        titles[PermissionType.WRITE_SETTINGS_LOCK_ROTATION] = R.string.qo
        titles[PermissionType.USAGE_STATS_SETTINGS] = R.string.mn
        titles[PermissionType.DND] = R.string.e0
        titles[PermissionType.ACCESSIBILITY] = R.string.n5
        titles[PermissionType.READ_PHONE_STATE] = R.string.n6
        titles[PermissionType.READ_SIM_CARD] = R.string.nb
        titles[PermissionType.READ_STORAGE] = R.string.n_
        titles[PermissionType.WRITE_STORAGE] = R.string.nc
        // Both media read types share one title and one description.
        titles[PermissionType.READ_MEDIA_IMAGES] = R.string.n9
        titles[PermissionType.READ_MEDIA_VIDEO] = R.string.n9
        // The two RECORD_AUDIO types share a title but get separate descriptions.
        titles[PermissionType.RECORD_AUDIO_SCREENCAST] = R.string.na
        titles[PermissionType.RECORD_AUDIO_SOUNDVIZ] = R.string.na
        titles[PermissionType.READ_LOCATION] = R.string.n8

        descriptions[PermissionType.OVERLAY] = R.string.mr
        descriptions[PermissionType.WRITE_SETTINGS_BRIGHTNESS] = R.string.qp
        descriptions[PermissionType.WRITE_SETTINGS_VOLUME] = R.string.qr
        descriptions[PermissionType.WRITE_SETTINGS_LOCK_ROTATION] = R.string.qq
        descriptions[PermissionType.DND] = R.string.dz
        descriptions[PermissionType.ACCESSIBILITY] = R.string.ac
        descriptions[PermissionType.READ_PHONE_STATE] = R.string.mq
        descriptions[PermissionType.READ_SIM_CARD] = R.string.mx
        descriptions[PermissionType.READ_STORAGE] = R.string.mu
        descriptions[PermissionType.WRITE_STORAGE] = R.string.my
        descriptions[PermissionType.READ_MEDIA_IMAGES] = R.string.mt
        descriptions[PermissionType.READ_MEDIA_VIDEO] = R.string.mt
        descriptions[PermissionType.RECORD_AUDIO_SCREENCAST] = R.string.mv
        descriptions[PermissionType.RECORD_AUDIO_SOUNDVIZ] = R.string.mw
        descriptions[PermissionType.READ_LOCATION] = R.string.ms
        descriptions[PermissionType.USAGE_STATS_SETTINGS] = R.string.mo
    }

    @JvmStatic
    fun getDescription(context: Activity, permission: PermissionType?): String {
        // A null permission, or a type with no description entry, yields no resource id, and the
        // method then returns an empty string instead of throwing.
        val strRes = descriptions[permission]
        return if (strRes != null)
            context.getString(strRes)
        else
            ""
    }

}
