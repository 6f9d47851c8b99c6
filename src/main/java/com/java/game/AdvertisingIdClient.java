/*
 * Fetches the advertising id by binding to the Play services identifier service and making one raw
 * binder call. The service connection passes its binder to the waiting thread through a one-slot
 * queue. The call waits up to ten seconds for it, writes the interface token, sends transaction
 * code 1, checks the reply for a remote exception and reads a string. The binding is always undone
 * and both parcels are always recycled, whether the call returns or throws.
 */
package com.java.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' identifier service over its binder.
 */
class AdvertisingIdClient {

    static String getGoogleAdId(Context context) throws Exception {
        // onServiceConnected is delivered on the main thread, so blocking the main thread on the
        // queue below would only ever end in the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // getPackageInfo throws PackageManager.NameNotFoundException when the store app is absent,
        // which ends the call before any binding is made.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IllegalStateException("Advertising id service not found");
        }
        try {
            // A null here means no connection arrived within ten seconds; the finally below still
            // unbinds.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IllegalStateException("Advertising id service timed out");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows an exception the service wrote into the reply, so readString only runs
                // on a successful reply.
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
