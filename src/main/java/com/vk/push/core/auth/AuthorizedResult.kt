/*
 * Carries one authorization flag through a Parcel as a single byte. The constructor reads the
 * byte, writeToParcel writes it, and CREATOR rebuilds instances. Equality and hashing depend only
 * on the flag.
 */
package com.vk.push.core.auth

import android.os.Parcel
import android.os.Parcelable

internal class AuthorizedResult(parcel: Parcel) : Parcelable {

    val isAuthorized: Boolean

    init {
        // Only a zero byte reads as false; 1, or any other nonzero value, reads as true.
        isAuthorized = parcel.readByte() != FALSE.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes exactly one byte, 1 or 0, matching the single readByte in the constructor.
        parcel.writeByte((if (isAuthorized) TRUE else FALSE).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthorizedResult) return false

        if (isAuthorized != other.isAuthorized) return false

        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals: equal flags give equal hashes.
        return if (isAuthorized) 1 else 0
    }

    override fun toString(): String {
        return "AuthorizedResult(isAuthorized=$isAuthorized)"
    }

    companion object CREATOR : Parcelable.Creator<AuthorizedResult> {

        const val TRUE = 1
        const val FALSE = 0

        override fun createFromParcel(parcel: Parcel): AuthorizedResult {
            return AuthorizedResult(parcel)
        }

        override fun newArray(size: Int): Array<AuthorizedResult?> = arrayOfNulls(size)
    }
}
