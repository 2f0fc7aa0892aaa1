package app.storage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.util.DeviceUtils;
import app.util.PreferenceStore;

/**
 * The ids that identify this device to the server: the app's own device id (duid) and the Google
 * advertising id (gaid).
 */
public final class DeviceId {

    private static final String KEY_GAID = "gaid_key";
    private static final AtomicBoolean gaidRequested = new AtomicBoolean();

    private DeviceId() {
    }

    /** The app's device id, see DeviceUtils.getDeviceId. */
    public static String getDuid(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * The Google advertising id, or "" while it is not known. The first call starts reading it from
     * Google Play services on a background thread and keeps it for later calls; on devices without
     * Play services it stays "".
     */
    public static String getGaid(Context context) {
        String gaid = PreferenceStore.getInstance().getString(KEY_GAID, "");
        if (TextUtils.isEmpty(gaid) && context != null && gaidRequested.compareAndSet(false, true)) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            new Thread(() -> {
                String id = readGaid(app);
                if (!TextUtils.isEmpty(id)) {
                    PreferenceStore.getInstance().putString(KEY_GAID, id);
                }
            }, "gaid-reader").start();
        }
        return gaid == null ? "" : gaid;
    }

    /** Asks Play services' advertising id service over its binder interface; null on failure. */
    private static String readGaid(Context context) {
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Throwable t) {
            return null;
        } finally {
            data.recycle();
            reply.recycle();
            try {
                context.unbindService(connection);
            } catch (Throwable ignored) {
            }
        }
    }
}
