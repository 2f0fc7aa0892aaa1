package app.bid;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvator.ads.optUtils.AdIdUtil;

import app.ads.util.AdHelper;

/** The device facts a server-side bid request carries. */
public class DeviceInfoProvider {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public String getAdvertisingId() {
        return AdIdUtil.gaid;
    }

    public int getScreenWidth() {
        return AdHelper.getScreenWidth();
    }

    public int getScreenHeight() {
        return AdHelper.getScreenHeight();
    }

    public String getBundleId(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public String getCarrier(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    public String getMccMnc(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null ? "" : manager.getNetworkOperator();
    }

    public TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
