/*
 * Wraps one Parcelable payload, which is a Success marker, an AidlException or any other result
 * data, and parcels it with writeParcelable so the reader restores its concrete type. The type
 * parameter T is not used by the stored field, which is typed only as Parcelable. Callers check
 * exceptionOrNull to turn an AidlException payload back into a thrown-style exception.
 */
package com.vk.push.core.base

import android.os.Parcel
import android.os.Parcelable
import com.vk.push.common.exception.SdkIsNotInitializedException
import com.vk.push.core.base.exception.HostIsNotMasterException
import com.vk.push.core.base.exception.TransferredIpcDataException

internal data class AidlResult<T : Parcelable>(val data: Parcelable) : Parcelable {

    /**
     * A payload-free marker that writes one fixed int, which its CREATOR reads and discards.
     */
    class Success : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(CODE_SUCCESS)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            private const val CODE_SUCCESS = 1

            override fun createFromParcel(parcel: Parcel): Success {
                // The value is ignored, but reading it keeps the parcel position in step with what
                // writeToParcel wrote.
                parcel.readInt()
                return Success()
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns null for Success and every other non-AidlException payload. For example, code 102
     * with message "x" gives IllegalStateException("x"), and any unlisted code, such as 99, falls
     * back to RuntimeException.
     */
    fun exceptionOrNull(): RuntimeException? {
        (data as? AidlException)?.run {
            // Maps the transferred error code back to an exception type
            return when (code) {
                100 -> RuntimeException(message)
                101 -> IllegalArgumentException(message)
                102 -> IllegalStateException(message)
                103 -> HostIsNotMasterException(message)
                104 -> SdkIsNotInitializedException(message)
                105 -> TransferredIpcDataException(message)
                else -> RuntimeException(message)
            }
        }
        return null
    }

    override fun toString(): String {
        // An error prints as the AidlException itself, the bare marker as "Success()", and any
        // other payload as Success wrapping its own text.
        return when (data) {
            is AidlException -> {
                data.toString()
            }

            is Success -> {
                "Success()"
            }

            else -> {
                "Success($data)"
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable also records the payload's class name, which readParcelable uses to find
        // the matching CREATOR.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AidlResult<out Parcelable>> =
            object : Parcelable.Creator<AidlResult<out Parcelable>> {
                override fun createFromParcel(parcel: Parcel): AidlResult<out Parcelable> {
                    // The class loader of AidlResult is used to resolve the payload class. The !!
                    // throws if the parcel holds a null payload.
                    return AidlResult<Parcelable>(
                        parcel.readParcelable<Parcelable>(AidlResult::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<AidlResult<out Parcelable>?> = arrayOfNulls(size)
            }
    }
}
