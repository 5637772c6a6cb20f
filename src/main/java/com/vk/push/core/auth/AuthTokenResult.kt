/*
 * Carries one string token through a Parcel. The constructor reads it, writeToParcel writes it
 * back, and CREATOR rebuilds instances on the receiving side. Equality and hashing depend only on
 * the token.
 */
package com.vk.push.core.auth

import android.os.Parcel
import android.os.Parcelable

internal class AuthTokenResult(parcel: Parcel) : Parcelable {

    val token: String

    init {
        // A null string read from the parcel becomes an empty token, so token is never null.
        token = parcel.readString() ?: ""
    }

    override fun toString(): String {
        // The token text itself appears in the output.
        return "AuthTokenResult(token=$token)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthTokenResult) return false

        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<AuthTokenResult> {

        override fun createFromParcel(parcel: Parcel): AuthTokenResult {
            return AuthTokenResult(parcel)
        }

        override fun newArray(size: Int): Array<AuthTokenResult?> = arrayOfNulls(size)
    }
}
