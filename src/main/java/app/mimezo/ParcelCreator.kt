package app.mimezo

import android.os.Parcel
import android.os.Parcelable

import z.fragment.game_launcher.bottomsheet.appList.model.AppInfo
import z.fragment.game_recorder.model.Screenshot
import z.fragment.game_recorder.model.Video
import z.service.elnelor.model.Server
import z.service.elnelor.ping.PingStats

// Shared Parcelable creator; [type] selects which class is read or allocated
// T is the class read for this type; Java callers use the raw type, as in
// `Creator<Server> CREATOR = new ParcelCreator(25)`.
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val type:Int): Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = read(parcel) as T

    override fun newArray(size: Int): Array<T?> = allocate(size) as Array<T?>

    /**
     * Each branch must consume bytes in exactly the order the matching writer produced them; a
     * mismatch shifts every later read and gives wrong values or an exception.
     */
    private fun read(parcel: Parcel): Any {
        when(type){
            0 -> return PingStats(parcel)
            12 -> {
                return AppInfo(parcel)

            }
            18 -> {
                // The Screenshot reads its own fields in the order its writeToParcel wrote them.
                return Screenshot(parcel)
            }
            19 -> {
                return Video(parcel)
            }
            else -> {
                // Every other type, including negatives, falls through to Server. An unknown type
                // never throws here but is read as a Server.
                return Server(parcel)
            }
        }
    }

    /**
     * This must mirror the mapping in createFromParcel, including the Server fallback, so an array
     * made for a type holds that type's class. All slots start null.
     */
    private fun allocate(size: Int): Array<out Any?> {
        when(type){
            0 -> return arrayOfNulls<PingStats>(size)
            12 -> return arrayOfNulls<AppInfo>(size)
            18 -> return arrayOfNulls<Screenshot>(size)
            19 -> return arrayOfNulls<Video>(size)
            else -> return arrayOfNulls<Server>(size)
        }
    }
}
