/*
 * Carries an error code and message through a Parcel. writeToParcel writes the int and then the
 * string, and CREATOR reads them in that same order, so the two must change together.
 */
package com.vk.push.core.base

import android.os.Parcel
import android.os.Parcelable

internal data class AidlException(
    val code: Int,
    val message: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AidlException> = object : Parcelable.Creator<AidlException> {
            override fun createFromParcel(parcel: Parcel): AidlException {
                // A null message read from the parcel becomes an empty string.
                return AidlException(parcel.readInt(), parcel.readString() ?: "")
            }

            override fun newArray(size: Int): Array<AidlException?> = arrayOfNulls(size)
        }
    }
}
