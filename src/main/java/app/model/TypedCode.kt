/*
 * Parcelable pair of an integer code and a ReceiverType, written as the int followed by the enum
 * constant's name.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class TypedCode(val code: Int, val type: ReceiverType) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(type.name)
    }

    class Creator : Parcelable.Creator<TypedCode> {
        override fun createFromParcel(parcel: Parcel): TypedCode {
            // Reads in the order written; valueOf throws if the stored name matches no
            // ReceiverType constant.
            return TypedCode(parcel.readInt(), ReceiverType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<TypedCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
