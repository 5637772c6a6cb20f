/*
 * Client-side binder proxy that sends an AidlResult to a remote AsyncCallback as a one-way call.
 */
package com.vk.push.core.base;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AsyncCallback$Stub$Proxy implements AsyncCallback {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    @Override
    public final void onResult(AidlResult aidlResult) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.vk.push.core.base.AsyncCallback");
            // The 1 marks a non-null parcelable ahead of its fields.
            data.writeInt(1);
            aidlResult.writeToParcel(data, 0);
            // Code 2 with no reply parcel and flag 1 (FLAG_ONEWAY), so the call returns without
            // waiting.
            this.mRemote.transact(2, data, (Parcel) null, 1);
        } finally {
            // The parcel is recycled even when writing or transact throws.
            data.recycle();
        }
    }
}
