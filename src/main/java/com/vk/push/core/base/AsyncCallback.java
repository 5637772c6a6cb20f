/*
 * Binder interface that delivers a single AidlResult to a callback.
 */
package com.vk.push.core.base;

import android.os.IInterface;
import android.os.RemoteException;

public interface AsyncCallback extends IInterface {
    void onResult(AidlResult result) throws RemoteException;
}
