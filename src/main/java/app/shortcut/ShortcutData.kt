/*
 * A parcelable shortcut record with six fields. Its toString returns just the title, so anything
 * that renders it as text shows only the title.
 */
package app.shortcut

import android.os.Parcel
import android.os.Parcelable
import app.model2.ShortcutTarget

data class ShortcutData(
    val kind: Int,
    val title: String,
    val message: String,
    val count: Int,
    val limit: Int,
    val color: String
) : ShortcutTarget, Parcelable {

    override fun toString(): String {
        return title
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel exactly. Any reordering or
     * added field has to change both places, or values shift into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(kind)
        out.writeString(title)
        out.writeString(message)
        out.writeInt(count)
        out.writeInt(limit)
        out.writeString(color)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortcutData> {
            override fun createFromParcel(parcel: Parcel): ShortcutData {
                // Reads the values in the order they were written: int, string, string, int, int,
                // string. The `!!` calls throw if a string slot held null. That cannot happen for
                // parcels written by writeToParcel, because all three strings are non-null
                // properties.
                return ShortcutData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShortcutData?> {
                return arrayOfNulls(size)
            }
        }

    }
}
