package ad.text;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextPaint;
import android.util.JsonReader;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.basead.ui.BannerAdView;
import com.anythink.core.c.b_2;
import com.anythink.core.common.b.m_2;
import com.anythink.core.common.k.h_2;
import com.anythink.expressad.foundation.h.n_2;
import com.applovin.exoplayer2.l.q_2;
import com.applovin.impl.mediation.g_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbzr;
import com.google.android.gms.internal.ads.zzcd;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.ads.zzgwr;
import com.inmobi.media.gj;
import com.inmobi.media.hk;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.sdk.utils.Logger;
import com.ralvanix.assist.ad.JunkAdUtil$addObserver$1;
import com.mbridge.msdk.c.c_2;
import com.mbridge.msdk.foundation.same.report.o_2;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import app.util.AppUtils;
import app.util.PreferenceStore;
import i.b.a.e.d_2;
import i.m.e.w.f.w;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helpers that fold repeated string building, logging, layout and arithmetic steps into
 * single static calls. Each method works only on its arguments and the singletons it names, so
 * callers keep ownership of any builder or map they pass in.
 */
public class AdTextUtils {

    /**
     * value is in radians, so the result always lies between offset - scale and offset + scale.
     */
    public static double sinScaleOffset(double value, double scale, double offset) {
        return Math.sin(value) * scale + offset;
    }

    /**
     * The pivot is subtracted before scaling. For example, value 5, pivot 3, scale 2 and offset 1
     * give 5.
     */
    public static float scaleOffsetFloat(float value, float pivot, float scale, float offset) {
        return (value - pivot) * scale + offset;
    }

    /**
     * value is added after the dp-to-pixel conversion, so it should already be in pixels.
     */
    public static float addScaledFloat(int scaleSource, float value) {
        return AppUtils.dpToPx(scaleSource) + value;
    }

    /**
     * int arithmetic wraps silently on overflow. For example, a hash near Integer.MAX_VALUE plus a
     * positive offset becomes negative before the scaling.
     */
    public static int hashScaleInt(String text, int offset, int scale) {
        return (text.hashCode() + offset) * scale;
    }

    /**
     * The stored timestamp is subtracted from end. When the key is absent, defaultValue stands in
     * for the stored value.
     */
    public static long remainingMillisFromPref(String key, long defaultValue, long end) {
        return end - PreferenceStore.getInstance().getLong(key, defaultValue);
    }

    /**
     * The exception is returned, not thrown, so the caller must throw it. The throwable itself is
     * passed only to the log call and is not attached to the returned exception.
     */
    public static RemoteException logRemoteError(String tag, Throwable throwable) {
        zzbzr.zzh(tag, throwable);
        return new RemoteException();
    }

    /**
     * Resolves the id by resource name and type through h_2.a. findViewById returns null when no
     * view matches.
     */
    public static View findViewByResourceName(BannerAdView bannerAdView, String name, String type) {
        return bannerAdView.findViewById(h_2.a(bannerAdView.getContext(), name, type));
    }

    /**
     * addRule(rule) sets the rule with the platform's TRUE value, so it suits only verbs that take
     * no anchor.
     */
    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /**
     * For verbs that align to a sibling; anchor must be a view id.
     */
    public static RelativeLayout.LayoutParams createRelativeParamsWithVerb(int width, int height, int verb, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, anchor);
        return params;
    }

    public static com.anythink.core.c.a fetchAdSetting(b_2 setting) {
        return setting.b(m_2.a().n());
    }

    public static com.anythink.expressad.foundation.g.d.b_2 getDownloadManagerConfig() {
        return com.anythink.expressad.foundation.g.d.b_2.a(m_2.a().e());
    }

    /**
     * Converts to milliseconds before storing. For example, TimeUnit.SECONDS with value 5 stores
     * 5000L. Very large values saturate at Long.MAX_VALUE instead of overflowing.
     */
    public static com.applovin.impl.sdk.c.b_2 buildTimedValue(TimeUnit unit, long value, String key) {
        return com.applovin.impl.sdk.c.b_2.a(key, Long.valueOf(unit.toMillis(value)));
    }

    /**
     * Recycles the parcel after reading it, so the caller must not touch the parcel again. The
     * strong binder has to be read before the recycle.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        // Reads one strong binder at the parcel's current position, so the caller must leave the
        // parcel positioned on a binder entry.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static zzcd buildErrorResult(String prefix, long value, String suffix, Throwable throwable) {
        return zzcd.zza(prefix + value + suffix, throwable);
    }

    public static com.mbridge.msdk.c.b_2 fetchMbridgeSetting(c_2 setting) {
        return setting.b(com.mbridge.msdk.foundation.controller.a.d().g());
    }

    public static o_2 buildReport(String name) {
        return new o_2.a(name).a();
    }

    /**
     * Writes the value before calling the getter, so the getter sees the stored long. Unboxing a
     * null value throws NullPointerException.
     */
    public static Object putLongAndGet(Long value, w editor, String key, i.m.e.w.m.c_2 getter) {
        editor.a(key, value.longValue());
        return getter.a();
    }

    /**
     * The capacity is only the initial size. The builder grows past it as needed.
     */
    public static String concatWithCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String appendHex(int value, StringBuilder builder) {
        builder.append(Integer.toHexString(value));
        return builder.toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        return builder.toString();
    }

    public static String appendDeviceValue(d_2 dValue, StringBuilder builder) {
        builder.append(dValue.c());
        return builder.toString();
    }

    /**
     * The simple name is written twice, once before first and once before second. Anonymous
     * classes have an empty simple name.
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String first, String second) {
        builder.append(clazz.getSimpleName());
        builder.append(first);
        builder.append(clazz.getSimpleName());
        builder.append(second);
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntString(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatIntStringInt(String prefix, int value1, String middle, int value2) {
        return prefix + value1 + middle + value2;
    }

    public static String concatIntStringIntString(String prefix, int value1, String middle, int value2, String suffix) {
        return prefix + value1 + middle + value2 + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatLongString(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendString(String prefix, String value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatStringsInt(String first, String second, int value) {
        return first + second + value;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatStringsMixed(String first, String second, String third, int value, String suffix) {
        return first + second + third + value + suffix;
    }

    public static String concatFourStrings(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String concatFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendIntChar(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The builder's full contents become the regex replacement string. In that string "$" and "\"
     * keep their special meaning, so any earlier builder text containing them changes or breaks
     * the replacement.
     */
    public static String replaceAllWithBuilder(StringBuilder builder, int value, String input, String regex) {
        builder.append(value);
        return input.replaceAll(regex, builder.toString());
    }

    public static String appendLongString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringChar(StringBuilder builder, String value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringCharChar(StringBuilder builder, String value, char suffix, char extra) {
        builder.append(value);
        builder.append(suffix);
        builder.append(extra);
        return builder.toString();
    }

    public static String appendErrorMessage(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }

    /**
     * Arrays.copyOf pads with nulls when length exceeds args.length and truncates when it is
     * shorter, and a negative length throws. For example, args {1, 2} with length 3 formats with
     * {1, 2, null}.
     */
    public static String formatArray(Object[] args, int length, String format, String message) {
        String result = String.format(format, Arrays.copyOf(args, length));
        // Runs the returned value through h_2.c together with message before returning it.
        n.l.b.h_2.c(result, message);
        return result;
    }

    /**
     * append(char) adds the character itself, not its numeric code.
     */
    public static StringBuilder newBuilderFromChar(char value) {
        return new StringBuilder().append(value);
    }

    /**
     * The builder is copied into the shared buffer, and a new builder holding only reset is
     * returned. The builder passed in keeps its contents and is not reused.
     */
    public static StringBuilder appendToBufferAndNew(StringBuilder builder, int value, String suffix, StringBuffer buffer, String reset) {
        builder.append(value);
        builder.append(suffix);
        buffer.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    /**
     * Same hand-off as above, but the text goes into another StringBuilder rather than a
     * StringBuffer.
     */
    public static StringBuilder appendToOtherBuilder(StringBuilder builder, int value, StringBuilder other, String reset) {
        builder.append(value);
        other.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    /**
     * Here new StringBuilder(reset) is used, which throws on a null reset, unlike the
     * append(reset) form beside it.
     */
    public static StringBuilder appendPairToBuffer(StringBuilder builder, String first, String second, StringBuffer buffer, String reset) {
        builder.append(first);
        builder.append(second);
        buffer.append(builder.toString());
        return new StringBuilder(reset);
    }

    public static StringBuilder appendToOtherBuilderStr(StringBuilder builder, String value, StringBuilder other, String reset) {
        builder.append(value);
        other.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    /**
     * Only the throwable's message is logged, and it can be null. The returned builder starts from
     * reset.
     */
    public static StringBuilder logErrorWithTag(Throwable throwable, Object tag, String reset) {
        com.anythink.expressad.video.bt.a.c_2.c(tag, throwable.getMessage());
        return new StringBuilder(reset);
    }

    /**
     * Consumes the array-open token and returns an empty list without reading any elements. On
     * return the reader sits inside the array, and the caller has to read the elements and call
     * endArray itself.
     */
    public static ArrayList readArrayList(JsonReader reader) throws IOException {
        ArrayList list = new ArrayList();
        reader.beginArray();
        return list;
    }

    /**
     * An empty JSONArray is passed as the fallback for JsonUtils.getJSONArray, so callers can
     * iterate the result without a null check.
     */
    public static JSONArray getJsonArray(JSONObject object, String key) {
        return JsonUtils.getJSONArray(object, key, new JSONArray());
    }

    public static void putSizedEntry(int width, int height, Map map, com.ironsource.mediationsdk.adunit.b.b_2 placement) {
        map.put(placement, new com.ironsource.mediationsdk.adunit.b.d_2.a(width, height));
    }

    /**
     * The dp value is converted to pixels before it is set, so the paint size follows screen
     * density.
     */
    public static void setTextSizeScaled(int value, TextPaint paint) {
        paint.setTextSize(AppUtils.dpToPx(value));
    }

    /**
     * The code is appended after message with no separator.
     */
    public static void logWithCode(int code, String message, String tag) {
        n_2.a(tag, message.concat(String.valueOf(code)));
    }

    /**
     * Stores the current epoch milliseconds divided by offset. For example, an offset of 1000
     * stores seconds. A zero offset throws ArithmeticException.
     */
    public static void putTimeDiff(long offset, PreferenceStore preferenceStore, String key) {
        preferenceStore.putLong(key, System.currentTimeMillis() / offset);
    }

    public static void setTextFromResource(View view, int resId, TextView textView) {
        textView.setText(view.getContext().getResources().getString(resId));
    }

    /**
     * The parts are appended in order: the event text from g_2.b, then label, then the bundle's
     * toString.
     */
    public static void logBundleEvent(g_2 event, StringBuilder builder, String label, Bundle bundle, com.applovin.impl.sdk.y logger, String tag) {
        builder.append(g_2.b(event));
        builder.append(label);
        builder.append(bundle);
        logger.c(tag, builder.toString());
    }

    public static void addLifecycleObserver(IRenderView renderView, Lifecycle lifecycle) {
        lifecycle.addObserver(new JunkAdUtil$addObserver$1(renderView));
    }

    public static void reportException(Exception exception, gj reporter) {
        reporter.a(new hk(exception));
    }

    /**
     * substring throws StringIndexOutOfBoundsException when offset is negative or greater than the
     * length. The hash of the remaining text is used as the anchor id.
     */
    public static void addRuleFromSubstringHash(String value, int offset, RelativeLayout.LayoutParams params, int rule) {
        params.addRule(rule, value.substring(offset).hashCode());
    }

    public static void logConcatTwo(String first, String second, com.applovin.impl.sdk.y logger, String tag) {
        logger.b(tag, first + second);
    }

    /**
     * The two NetworkUtils.c calls run before the map entry is added. If either throws, the map is
     * left unchanged.
     */
    public static void putNetworkEntry(String first, String second, zzgwr third, String fourth, LinkedHashMap map, String key, zzgwr value) {
        NetworkUtils.c(first, second);
        NetworkUtils.c(third, fourth);
        map.put(key, value);
    }

    public static void logConcatThree(String first, String second, String third, com.applovin.impl.sdk.y logger, String tag) {
        logger.b(tag, first + second + third);
    }

    public static void logDebugError(String message, Throwable throwable, String tag) {
        com.mbridge.msdk.foundation.tools.y.d(tag, message + throwable);
    }

    public static void appendFourParts(StringBuilder builder, int value, String middle, int value2, String suffix) {
        builder.append(value);
        builder.append(middle);
        builder.append(value2);
        builder.append(suffix);
    }

    public static void logListenerEvent(StringBuilder builder, MaxAdListener listener, com.applovin.impl.sdk.y logger, String tag) {
        builder.append(listener);
        logger.b(tag, builder.toString());
    }

    public static void appendStringCharString(StringBuilder builder, String first, char middle, String second) {
        builder.append(first);
        builder.append(middle);
        builder.append(second);
    }

    public static void appendStringLongString(StringBuilder builder, String first, long middle, String second) {
        builder.append(first);
        builder.append(middle);
        builder.append(second);
    }

    public static void setTextFromBuilder(StringBuilder builder, String value, TextView textView) {
        builder.append(value);
        // The builder keeps the appended value after the text is set.
        textView.setText(builder.toString());
    }

    public static void logBuilderDebug(StringBuilder builder, String value, String tag) {
        builder.append(value);
        AdLog.d(tag, builder.toString());
    }

    public static void appendMixedParts(StringBuilder builder, String first, String second, int value, String suffix) {
        builder.append(first);
        builder.append(second);
        builder.append(value);
        builder.append(suffix);
    }

    public static void logVerboseBuilder(StringBuilder builder, String first, String second, IronLog logger) {
        builder.append(first);
        builder.append(second);
        logger.verbose(builder.toString());
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * The whole builder text is executed as one SQL statement. Anything already in the builder
     * becomes part of it.
     */
    public static void executeSqlBuilder(StringBuilder builder, String first, String second, s.b.a.h.a database) {
        builder.append(first);
        builder.append(second);
        database.execSQL(builder.toString());
    }

    public static void logErrorConcat(Throwable throwable, String value, String tag) {
        // String.valueOf gives "null" for a null throwable, and the throwable's toString
        // otherwise. A null value throws.
        n_2.d(tag, value.concat(String.valueOf(throwable)));
    }

    public static void logErrorBuilder(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.getMessage());
        n_2.a(tag, builder.toString());
    }

    /**
     * Reads the counter once. Concurrent changes after that read do not show in the builder.
     */
    public static void appendCounter(AtomicInteger counter, StringBuilder builder, String suffix) {
        builder.append(counter.get());
        builder.append(suffix);
    }

    public static void reportJsonException(JSONException exception, gj reporter) {
        reporter.a(new hk(exception));
    }

    /**
     * Float division by a zero scale does not throw. It yields an infinite or NaN result, which
     * then passes through bias unchanged.
     */
    public static float inverseScaleFloat(float value, float offset, float scale, float bias) {
        return bias - ((offset * value) / scale);
    }

    /**
     * The multiplication happens before the integer division, which keeps precision: value 7,
     * multiplier 3, divisor 2 gives 21/2 = 10, whereas 7/2*3 would give 9. The product can
     * overflow, and a zero divisor throws ArithmeticException.
     */
    public static int scaleIntDivide(int value, int multiplier, int divisor, int bias) {
        return bias + ((value * multiplier) / divisor);
    }

    /**
     * The same epoch milliseconds as System.currentTimeMillis, read through a new Date object.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    public static String appendTwoToString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendMixedToString(StringBuilder builder, String first, String second, int value, String suffix) {
        builder.append(first);
        builder.append(second);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendFourToString(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static StringBuilder newBuilderFromString(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder newBuilderIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderIntStringIntString(String prefix, int value1, String middle, int value2, String suffix) {
        return new StringBuilder().append(prefix).append(value1).append(middle).append(value2).append(suffix);
    }

    public static StringBuilder newBuilderLongString(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder newBuilderStringsMixed(String first, String second, String third, int value, String suffix) {
        return new StringBuilder().append(first).append(second).append(third).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder appendToBufferReturnBuilder(StringBuilder builder, String first, String second, StringBuffer buffer, String reset) {
        builder.append(first);
        builder.append(second);
        buffer.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    /**
     * A HashMap keeps a single entry per key, so when firstKey equals secondKey, secondValue
     * replaces firstValue.
     */
    public static HashMap buildHashMap(String firstKey, String firstValue, String secondKey, String secondValue) {
        HashMap map = new HashMap();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }

    public static void logDebugBuilder(StringBuilder builder, String first, String second, String tag) {
        builder.append(first);
        builder.append(second);
        AdLog.d(tag, builder.toString());
    }

    /**
     * A null message is appended as the text "null".
     */
    public static void logErrorInfo(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.getMessage());
        com.mbridge.msdk.foundation.tools.y.a(tag, builder.toString());
    }

    public static String appendThreeToString(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static StringBuilder newBuilderTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderAppendThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The returned list guards single calls only. Iterating over it still needs a synchronized
     * block on the list.
     */
    public static List synchronizedEmptyList() {
        return Collections.synchronizedList(new ArrayList());
    }

    public static void logConcatInt(String prefix, int value, String tag) {
        q_2.c(tag, prefix + value);
    }

    public static void logInfoBuilder(String first, String second, String third, String tag) {
        Logger.i(tag, new StringBuilder(first).append(second).append(third).toString());
    }

    public static HashMap singletonHashMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Like the list above, iteration over the map's views must be synchronized on the returned
     * map.
     */
    public static Map synchronizedEmptyMap() {
        return Collections.synchronizedMap(new HashMap());
    }

    public static void debugConcatInt(String prefix, int value, String tag) {
        zzer.d(tag, prefix + value);
    }

    public static void logErrorStrings(String first, String second, String tag) {
        // The argument order is swapped: second comes first in the output and first is appended
        // after it. String.valueOf turns a null first into "null".
        n_2.a(tag, second.concat(String.valueOf(first)));
    }

    public static void logInfoInt(String prefix, int value, String tag) {
        com.mbridge.msdk.foundation.tools.y.a(tag, prefix + value);
    }

    public static void logErrorEncoded(String first, String second, String tag) {
        // Same swapped order as logErrorStrings, but it goes through n_2.d instead of n_2.a.
        n_2.d(tag, second.concat(String.valueOf(first)));
    }

    public static void logInfoConcat(String first, String second, String tag) {
        q_2.c(tag, first + second);
    }

    public static void logInfoConcatAlt(String first, String second, String tag) {
        com.mbridge.msdk.foundation.tools.y.a(tag, first + second);
    }

    public static void logDebugConcat(String first, String second, String tag) {
        com.mbridge.msdk.foundation.tools.y.d(tag, first + second);
    }
}
