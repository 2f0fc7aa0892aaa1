/*
 * Static helpers for an Android app: dp-to-pixel conversion and screen size from display metrics,
 * locale mapping, a persisted device identifier, app store launching, file-open intents, file
 * deletion, bitmap scaling, dialogs and AES encryption of strings. getDeviceId works with
 * getWlanMac, formatMacAddress, normalizeMac and isNotBinary, caching its result in cachedDeviceId
 * and in KvStore under "sys_devid". encryptAes hands its ciphertext to compressToString.
 * deletePath, deleteRecursive and deleteFile form one chain, in which deleteFile removes single
 * files and deleteRecursive walks directories.
 */
package app.device.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.LocaleList;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.ralvanix.assist.base.R;

import app.codec.CompressOutputStream;
import app.file.MimeTypeUtils;
import app.storage.HashUtil;
import app.storage.KvStore;
import app.util.AppInstallUtils;
import app.widget.dialog.DialogBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceUtils {


    /**
     * Process-wide cache of the id from getDeviceId; volatile so a value written on one thread is
     * seen on others. It is used directly only when it is exactly 32 characters long.
     */
    public static volatile String cachedDeviceId;

    /**
     * Converts with the system display metrics rather than a Context and truncates toward zero, so
     * 1.9 px becomes 1.
     */
    public static int dipToPx(float dipValue) {
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getDisplayMetrics2());
        return (int) scale;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. If reading the
     * density throws, a density of 1 is used, so 10 dp gives 10.
     */
    public static int dipToPixels(Context mContext, float dipValue) {
        float scale = 1;
        try {
            scale = mContext.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = getDisplayMetrics2();

        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = getDisplayMetrics2();

        return metrics.widthPixels;
    }

    /**
     * Reads the system-wide configuration rather than the app's, so a locale overridden inside the
     * app does not show here.
     */
    public static Locale getSystemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale systemLocale = configuration.getLocales().get(0);
        LocaleList localeList = configuration.getLocales();
        if (localeList.size() > 0) {
            systemLocale = localeList.get(0);
        }
        return systemLocale;
    }


    /**
     * Same rounding and fallback density of 1 as dipToPixels.
     */
    public static int dipToPx(Context mContext, float dipValue) {
        float scale = 1;
        try {
            scale = mContext.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * True when the text has a character other than '0' or '1' before any '-'; an empty or null
     * string gives false.
     */
    public static boolean isNotBinary(String content) {
        return hasNonBinaryChar(content, false);
    }

    /**
     * The interface name comes from the wifi.interface system property; any value that does not
     * start with "wlan" is replaced by "wlan0".
     */
    public static String getWlanMac() {
        try {
            String iface;
            iface = SystemProperties.get("wifi.interface", "wlan0");
            if (!iface.startsWith("wlan")) {
                iface = "wlan0";
            }

            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface whose name is null also matches, and the first match ends the
                // search even if it has no hardware address, in which case null is returned.
                if (intf.getName() == null || intf.getName().equalsIgnoreCase(iface)) {
                    return DeviceUtils.formatMacAddress(intf);
                }
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    /**
     * Order of lookup: the in-memory cache, then the stored KvStore value, then a value derived
     * from a hardware or settings id, then a random UUID. Whatever is computed is written to both
     * caches, so later calls return the same id.
     */
    public static String getDeviceId(Context context) {
        if (cachedDeviceId != null && cachedDeviceId.length() == 32) {
            return cachedDeviceId;
        }

        String devId = KvStore.getString("sys_devid", "");
        // A stored value is reused only if isNotBinary accepts it; the empty default fails that
        // test, so the id is computed again.
        if (isNotBinary(devId)) {
            cachedDeviceId = devId;
            return devId;
        }

        // Source for the id: WLAN MAC, then ANDROID_ID, then the Wi-Fi connection MAC
        String mac = null;
        try {
            mac = DeviceUtils.normalizeMac(DeviceUtils.getWlanMac());

            if (TextUtils.isEmpty(mac)) {
                mac = Settings.System.getString(context.getContentResolver(),
                        Settings.System.ANDROID_ID);
            }
            // ANDROID_ID is rejected when it is empty, equals the fixed value listed here, or
            // fails isNotBinary. The MAC from WifiManager is then tried and normalized the same
            // way.
            if (TextUtils.isEmpty(mac) || "9774d56d682e549c".equalsIgnoreCase(mac) || !DeviceUtils.isNotBinary(mac)) {
                String tempMac;
                try {
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    tempMac = info.getMacAddress();
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                    tempMac = "";
                }
                mac = DeviceUtils.normalizeMac(tempMac);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        String md5 = "";
        // With no source available the id is a random UUID with its dashes removed, 32 hex
        // characters; it differs on each such computation but is stored below.
        if (TextUtils.isEmpty(mac)) {
            md5 = UUID.randomUUID().toString().replace("-", "");
        } else {
            try {
                if (!TextUtils.isEmpty(mac)) {
                    md5 = HashUtil.md5Hex(mac.getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nothing is cached or stored when hashing failed and md5 is empty; the empty string is
        // then returned.
        if (!TextUtils.isEmpty(md5)) {
            cachedDeviceId = md5;
            if (!TextUtils.isEmpty(md5)) {
                KvStore.putString("sys_devid", md5);
            }
        }
        return md5;
    }

    // Returns null for empty or placeholder MACs, otherwise the MAC with ':' replaced by 'B'
    public static String normalizeMac(String mac) {
        // Example: "AA:BB:CC:00:11:22" becomes "AABBBBCCB00B11B22", while either all-zero form
        // gives null.
        if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac) || "00:00:00:00:00:00".equals(mac)) {
            return null;
        }

        return mac.replace(':', 'B');
    }

    public static void launchAppStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        StringBuilder uriBuilder = new StringBuilder("market://details?id=");
        String[] marketConfig = null;
        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageNfo = pm.getPackageInfo(context.getPackageName(), 0);
            packageName = packageNfo.packageName;
        } catch (Throwable ignored) {
        }

        // If the package lookup failed, packageName is null and StringBuilder appends the text
        // "null" to the URI.
        intent.setData(Uri.parse(uriBuilder.append(packageName).toString()));
        // Prefer the first known vendor app store installed on the device
        if (AppInstallUtils.isAppInstalled(context, "com.xiaomi.market")) {
            marketConfig = new String[]{"com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.bbk.appstore")) {
            marketConfig = new String[]{"com.bbk.appstore", "com.bbk.appstore.ui.AppStoreTabActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.oppo.market")) {
            marketConfig = new String[]{"com.oppo.market", "a.a.a.aoz"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.huawei.appmarket")) {
            marketConfig = new String[]{"com.huawei.appmarket", "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "zte.com.market")) {
            marketConfig = new String[]{"zte.com.market", "zte.com.market.view.zte.drain.ZtDrainTrafficActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.coolapk.market")) {
            marketConfig = new String[]{"com.coolapk.market", "com.coolapk.market.activity.AppViewActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.qihoo.appstore")) {
            marketConfig = new String[]{"com.qihoo.appstore", "com.qihoo.appstore.distribute.SearchDistributionActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.meizu.mstore")) {
            marketConfig = new String[]{"com.meizu.mstore", "com.meizu.flyme.appcenter.activitys.AppMainActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.tencent.android.qqdownloader")) {
            marketConfig = new String[]{"com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.pp.assistant")) {
            marketConfig = new String[]{"com.pp.assistant", "com.pp.assistant.activity.MainActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.wandoujia.phoenix2")) {
            marketConfig = new String[]{"com.wandoujia.phoenix2", "com.pp.assistant.activity.PPMainActivity"};
        } else if (AppInstallUtils.isAppInstalled(context, "com.UCMobile")) {
            marketConfig = new String[]{"com.UCMobile", "com.pp.assistant.activity.PPMainActivity"};
        }

        if (marketConfig != null && !TextUtils.isEmpty(marketConfig[0])) {
            intent.setClassName(marketConfig[0], marketConfig[1]);
        }

        boolean hasGP = false;
        try {
            // When a class name was set, this query only finds that explicit component, so a
            // missing activity in an installed store leaves hasGP false.
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            if (resolveInfoList.size() > 0) {
                hasGP = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (hasGP) {
            context.startActivity(intent);
        }
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Encrypts the UTF-8 bytes of content with AES/CBC/PKCS5Padding under the raw UTF-8 bytes of
     * skey. The IV is the bytes of the given 16-character string. Cipher init accepts the key only
     * if skey encodes to 16, 24 or 32 bytes; any exception is printed and null is returned.
     */
    public static String encryptAes(String skey, String content) {
        try {
            byte[] bytes = content.getBytes("UTF-8");
            byte[] sku = skey.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(sku, "AES");
            byte[] iv = "16-Bytes--String".getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(bytes);
            // The ciphertext goes through compressToString, so the result is the compressed stream
            // decoded as a String, not raw or Base64 ciphertext.
            return compressToString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a language and country pair to the code the server expects; rules are checked in order,
     * and the first match wins.
     */
    public static String toServerLocale(String language, String country) {
        // The country list is checked before any language rule, so ("en", "KZ") gives "ru".
        // Countries compare case-sensitively, but "ru" as a language matches in any case.
        if ("AM".equals(country)
                || "GE".equals(country)
                || "UA".equals(country)
                || "TJ".equals(country)
                || "KZ".equals(country)
                || "BY".equals(country)
                || "AZ".equals(country)
                || "TM".equals(country)
                || "KG".equals(country)
                || "ru".equalsIgnoreCase(language)
        ) {
            return "ru";
        }

        if ("zh".equals(language) && "CN".equals(country)) {
            return "zh_CN";
        }

        if ("zh".equals(language) && "TW".equals(country)) {
            return "zh_TW";
        }

        if ("ko".equals(language)) {
            return "kr";
        }

        if ("in".equals(language)) {
            return "id";
        }

        if ("ja".equals(language)) {
            return "jp";
        }

        if ("ar".equals(language)) {
            return "arb";
        }

        if ("vi".equals(language)) {
            return "vn";
        }

        if ("ua".equals(language)) {
            return "uk";
        }

        if ("pt".equals(language)) {
            return "pt_br";
        }

        if ("es".equals(language)) {
            return "es_la";
        }

        // Unmatched pairs fall back to the bare language, so ("zh", "HK") returns "zh".
        return language;
    }

    /**
     * First checks that some activity can view this MIME type, then builds the real intent with a
     * FileProvider content URI. The read-grant flag lets the receiving app open the file.
     */
    public static Intent createOpenFileIntent(Context context, File file, String fileName) throws android.content.ActivityNotFoundException {
        Intent intent;
        boolean bGotoGp = false;

        String strType = MimeTypeUtils.getMimeType(fileName);
        try {
            intent = new Intent(Intent.ACTION_VIEW);
            // The probe uses a file: URI with an empty path; only the MIME type taken from
            // fileName matters for resolving.
            final Uri dataAndType = Uri.fromParts("file", "", null);
            intent.setDataAndType(dataAndType, strType);
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo == null) {
                bGotoGp = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            bGotoGp = true;
        }

        if (bGotoGp) {
            throw new ActivityNotFoundException();
        }

        intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final String authority = context.getPackageName() + ".fileprovider";
        // The authority is the package name plus ".fileprovider"; FileProvider throws
        // IllegalArgumentException when the file is outside the paths configured for that
        // provider.
        Uri dataUri = FileProvider.getUriForFile(context, authority, file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(dataUri, strType);
        return intent;
    }

    /**
     * Formats the hardware address as upper-case hex pairs joined by ':', for example bytes 0x0A,
     * 0x1B give "0A:1B". Negative bytes print as their unsigned value, so 0xFF gives "FF".
     */
    public static String formatMacAddress(NetworkInterface interf) throws SocketException {
        byte[] mac = interf.getHardwareAddress();
        if (mac == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        int acc = 0;
        for (byte aMac : mac) {
            // acc sums signed byte values, so an all-zero address gives 0 and null; bytes 0x01 and
            // 0xFF also sum to 0 and give null.
            acc += (int) aMac;
            buf.append(String.format(Locale.US, "%02X:", aMac));
        }

        if (acc == 0) {
            return null;
        }

        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }

    /**
     * Pipes the bytes through CompressOutputStream in 1024-byte chunks; finish() must run before
     * toByteArray so the whole output is flushed into baos. The bytes are decoded with the
     * platform default charset.
     */
    public static String compressToString(byte[] tmp) throws Exception {
        ByteArrayInputStream gin = new ByteArrayInputStream(tmp);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            CompressOutputStream gout = new CompressOutputStream(baos, 0);
            byte[] buf = new byte[1024];

            while (true) {
                int n = gin.read(buf);
                if (n == -1) {
                    break;
                }

                gout.write(buf, 0, n);
            }

            gout.finish();
        } catch (IOException e) {
            throw new RuntimeException("Unexpected I/O error", e);
        } finally {
            try {
                gin.close();
            } catch (Throwable t) {
            }
            try {
                baos.close();
            } catch (Throwable t) {
            }
        }
        byte[] bytes = baos.toByteArray();
        return new String(bytes);
    }

    /**
     * Deletes children depth-first so each directory is empty by the time deleteFile removes it.
     * The delete flag is passed down to every file and subdirectory.
     */
    public static boolean deleteRecursive(File file, boolean delete) {
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (f.isFile()) {
                            DeviceUtils.deleteFile(f, delete);
                        } else if (f.isDirectory()) {
                            DeviceUtils.deleteRecursive(f, delete);
                        }
                    }
                }
            }

            return DeviceUtils.deleteFile(file, delete);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // True if a character other than '0' or '1' occurs; a '-' ends the scan unless allowS is set
    public static boolean hasNonBinaryChar(String content, boolean allowS) {
        boolean hasNonBinary = false;
        if (!TextUtils.isEmpty(content)) {
            int len = content.length();
            for (int i = 0; i < len; i++) {
                char c = content.charAt(i);
                if (c == '-') {
                    if (!allowS) {
                        break;
                    }
                    continue;
                }
                if (c == '0' || c == '1') {
                    continue;
                }

                hasNonBinary = true;
                break;
            }
        }
        return hasNonBinary;
    }


    /**
     * Reads the current visibility flags first so that only the light-status-bar bit changes and
     * other bits are kept.
     */
    public static void setLightStatusBar(@NonNull Activity activity, boolean brightStatusBar) {
        final Window window = activity.getWindow();
        final View decorView = window.getDecorView();
        if (decorView != null) {
            int flag = decorView.getSystemUiVisibility();
            if (brightStatusBar) {
                // The light status bar flag takes effect only when the window draws the system bar
                // backgrounds, so that window flag is added with it.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * Builds a dialog from the dialog_custom_normal layout with the given title and message. A
     * strOKId of 0 leaves out the positive button and its listener.
     */
    public static Dialog createDialog(Context context, String title, String content, int strOKId, DialogInterface.OnClickListener listener) {
        DialogBuilder modalDialog = new DialogBuilder(context);
        final int dialogRes = R.layout.dialog_custom_normal;
        try {
            modalDialog.contentView =
                    ((LayoutInflater) modalDialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(dialogRes, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        modalDialog.message = content;
        modalDialog.title = title;

        if (strOKId != 0) {
            modalDialog.positiveText = (String) modalDialog.context.getText(strOKId);
            modalDialog.positiveListener = listener;
        }
        return modalDialog.create();
    }

    /**
     * Scales to exactly newWidth by newHeight, so the aspect ratio can change: 100x50 to 200x200
     * scales by 2 and 4. When both factors are 1 the same bitmap is returned unrecycled. Otherwise
     * the input is recycled and the caller must use only the returned bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }

        int oldHeight = bitmap.getHeight();
        int oldWidth = bitmap.getWidth();

        float scaleWidth = ((float) newWidth) / oldWidth;
        float scaleHeight = ((float) newHeight) / oldHeight;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        if (scaleWidth == 1 && scaleHeight == 1) {
            return bitmap;
        }
        Bitmap bitmapOrg = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return bitmapOrg;
    }

    public static final void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty or null paths count as success, while a path that does not exist gives false. Deletion
     * here always uses delete=false, which is a plain File.delete.
     */
    public static boolean deletePath(String strPath) {
        if (TextUtils.isEmpty(strPath)) {
            return true;
        }

        File file = new File(strPath);
        if (file.exists()) {
            if (file.isDirectory()) {
                return DeviceUtils.deleteRecursive(file, false);
            } else {
                return DeviceUtils.deleteFile(file, false);
            }
        }
        return false;
    }

    // With delete set, the file is first renamed to a unique name and the renamed file is deleted
    public static boolean deleteFile(File file, boolean delete) {
        if (null == file || !file.exists()) {
            return false;
        }

        if (delete) {
            try {
                File to = new File(file.getAbsolutePath() + "-" + System.currentTimeMillis());
                boolean renamed = file.renameTo(to);
                if (renamed && to.delete()) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return file.delete();
    }

}
