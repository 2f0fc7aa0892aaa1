/*
 * Static helpers for ad screens that do small arithmetic, build RelativeLayout params, assemble
 * strings, set text on views, store and read preference timestamps, tie a rendered ad to a
 * lifecycle and create small maps and lists. The class has no fields, so no state is shared
 * between calls and the methods need no call order. Many string helpers append to a StringBuilder
 * that the caller passes in and leave their text in it. The flush helpers copy a builder's text
 * into another buffer and return a fresh builder for the next segment.
 */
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
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import app.util.AppUtils;
import app.util.PreferenceStore;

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

public class AdTextUtils {

    /**
     * Math.sin takes radians, so value pi/2 with scale 10 and offset 5 gives 1 * 10 + 5 = 15.
     */
    public static double sinScaleOffset(double value, double scale, double offset) {
        return Math.sin(value) * scale + offset;
    }

    /**
     * Measures value from pivot, scales it, then shifts it: value 12, pivot 10, scale 3 and offset
     * 1 give 2 * 3 + 1 = 7.
     */
    public static float scaleOffsetFloat(float value, float pivot, float scale, float offset) {
        return (value - pivot) * scale + offset;
    }

    /**
     * Passes scaleSource through AppUtils.dpToPx and adds value to what it returns.
     */
    public static float addScaledFloat(int scaleSource, float value) {
        return AppUtils.dpToPx(scaleSource) + value;
    }

    /**
     * The arithmetic is in int and wraps on overflow with no error; a null text throws. With text
     * "a" (hash 97), offset 3 and scale 2 the result is 200.
     */
    public static int hashScaleInt(String text, int offset, int scale) {
        return (text.hashCode() + offset) * scale;
    }

    /**
     * Subtracts the stored long, or defaultValue when the key is absent, from end; end 5000 with a
     * stored 2000 gives 3000, and a stored value past end gives a negative result.
     */
    public static long remainingMillisFromPref(String key, long defaultValue, long end) {
        return end - PreferenceStore.getInstance().getLong(key, defaultValue);
    }

    /**
     * Adds a rule that takes no anchor, such as a parent alignment verb.
     */
    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }

    /**
     * The anchor is a view id, so the rule places the view relative to that sibling.
     */
    public static RelativeLayout.LayoutParams createRelativeParamsWithVerb(int width, int height, int verb, int anchor) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb, anchor);
        return params;
    }

    /**
     * capacity only sizes the builder up front; longer text still fits because the builder grows.
     */
    public static String concatWithCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /**
     * Hex digits are lower case and negative values print in two's complement, so -1 appends
     * "ffffffff"; the caller's builder keeps the appended text.
     */
    public static String appendHex(int value, StringBuilder builder) {
        builder.append(Integer.toHexString(value));
        return builder.toString();
    }

    /**
     * The simple name goes in twice: for String.class with first "<" and second ">" the builder
     * gains "String<String>".
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String first, String second) {
        builder.append(clazz.getSimpleName());
        builder.append(first);
        builder.append(clazz.getSimpleName());
        builder.append(second);
        return builder.toString();
    }

    /**
     * String concatenation prints a null prefix as "null" instead of throwing; the concat helpers
     * below share this.
     */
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

    /**
     * The Uri is turned into text with its toString, and a null Uri prints as "null".
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * The StringBuilder(String) constructor throws on a null prefix, unlike the + concatenation
     * used by the other concat helpers.
     */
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

    /**
     * This and the append helpers below change the caller's builder and return a snapshot of its
     * whole text, earlier content included.
     */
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
     * The builder text is used as the replacement string, so any '$' or '\' in it is read as a
     * group reference or escape. Builder "id-", value 7, input "a_b" and regex "_" give "aid-7b".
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

    /**
     * A throwable with no message appends "null".
     */
    public static String appendErrorMessage(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }

    public static StringBuilder newBuilderFromChar(char value) {
        return new StringBuilder().append(value);
    }

    /**
     * The caller's builder is copied into buffer but not cleared; the returned builder starts with
     * reset only. Builder "x=", value 4, suffix ";" and reset "y=" add "x=4;" to buffer and return
     * a builder holding "y=".
     */
    public static StringBuilder appendToBufferAndNew(StringBuilder builder, int value, String suffix, StringBuffer buffer, String reset) {
        builder.append(value);
        builder.append(suffix);
        buffer.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    public static StringBuilder appendToOtherBuilder(StringBuilder builder, int value, StringBuilder other, String reset) {
        builder.append(value);
        other.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    /**
     * Unlike the other flush helpers, the returned builder comes from new StringBuilder(reset), so
     * a null reset throws here.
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
     * Consumes only the array's opening token and returns a new empty list, leaving the reader
     * placed before the first element.
     */
    public static ArrayList readArrayList(JsonReader reader) throws IOException {
        ArrayList list = new ArrayList();
        reader.beginArray();
        return list;
    }

    /**
     * Sets the paint's text size to the value AppUtils.dpToPx returns for value.
     */
    public static void setTextSizeScaled(int value, TextPaint paint) {
        paint.setTextSize(AppUtils.dpToPx(value));
    }

    /**
     * Integer division of the epoch millis: offset 1000 stores whole seconds, and offset 0 throws
     * ArithmeticException before anything is written.
     */
    public static void putTimeDiff(long offset, PreferenceStore preferenceStore, String key) {
        preferenceStore.putLong(key, System.currentTimeMillis() / offset);
    }

    /**
     * The string is looked up through the view's context, so the view must be attached to a
     * context that holds resId.
     */
    public static void setTextFromResource(View view, int resId, TextView textView) {
        textView.setText(view.getContext().getResources().getString(resId));
    }

    public static void addLifecycleObserver(IRenderView renderView, Lifecycle lifecycle) {
        // The rendered ad is released when the page that shows it is destroyed.
        lifecycle.addObserver(new LifecycleEventObserver() {
            // Every lifecycle event reaches this callback; only ON_DESTROY acts.
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The observer is removed before the destroy call, so it gets no further
                    // events and the lifecycle stops holding this observer and, through it, the
                    // render view.
                    source.getLifecycle().removeObserver(this);
                    renderView.destroy();
                }
            }
        });
    }

    /**
     * The anchor id is the hash of the text from offset onward; an offset past the string length
     * makes substring throw.
     */
    public static void addRuleFromSubstringHash(String value, int offset, RelativeLayout.LayoutParams params, int rule) {
        params.addRule(rule, value.substring(offset).hashCode());
    }

    /**
     * This group of void helpers only appends, leaving the caller to read the builder later.
     */
    public static void appendFourParts(StringBuilder builder, int value, String middle, int value2, String suffix) {
        builder.append(value);
        builder.append(middle);
        builder.append(value2);
        builder.append(suffix);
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
     * Reads the counter once without changing it, so concurrent increments after the read are not
     * reflected.
     */
    public static void appendCounter(AtomicInteger counter, StringBuilder builder, String suffix) {
        builder.append(counter.get());
        builder.append(suffix);
    }

    /**
     * Float math never throws: value 2, offset 3, scale 4 and bias 10 give 10 - 6 / 4 = 8.5, and
     * scale 0 yields an infinite or NaN result.
     */
    public static float inverseScaleFloat(float value, float offset, float scale, float bias) {
        return bias - ((offset * value) / scale);
    }

    /**
     * Integer division truncates toward zero and runs after the multiply, which can overflow
     * first: value 7, multiplier 3, divisor 2 and bias 1 give 1 + 21 / 2 = 11. Divisor 0 throws
     * ArithmeticException.
     */
    public static int scaleIntDivide(int value, int multiplier, int divisor, int bias) {
        return bias + ((value * multiplier) / divisor);
    }

    /**
     * Date's time is the same epoch-millisecond count that System.currentTimeMillis returns.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    /**
     * The returned string includes whatever the builder held before these two appends.
     */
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

    /**
     * Appending to an empty builder prints a null value as "null" instead of throwing.
     */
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
        // new StringBuilder(first) throws on a null first, while the following appends print null
        // as "null".
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder newBuilderStringsMixed(String first, String second, String third, int value, String suffix) {
        return new StringBuilder().append(first).append(second).append(third).append(value).append(suffix);
    }

    public static StringBuilder newBuilderFiveStrings(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Same flush pattern as appendPairToBuffer, but the fresh builder is seeded with append, so a
     * null reset becomes the text "null".
     */
    public static StringBuilder appendToBufferReturnBuilder(StringBuilder builder, String first, String second, StringBuffer buffer, String reset) {
        builder.append(first);
        builder.append(second);
        buffer.append(builder.toString());
        return new StringBuilder().append(reset);
    }

    /**
     * If both keys are equal, the second put replaces the first and the map holds one entry with
     * secondValue.
     */
    public static HashMap buildHashMap(String firstKey, String firstValue, String secondKey, String secondValue) {
        HashMap map = new HashMap();
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        return map;
    }

    /**
     * The message is logged through AdLog.d with all the builder's text, including anything it
     * held before these two appends.
     */
    public static void logDebugBuilder(StringBuilder builder, String first, String second, String tag) {
        builder.append(first);
        builder.append(second);
        AdLog.d(tag, builder.toString());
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
     * Each list call locks the wrapper, but iterating still needs a synchronized block on the
     * returned list.
     */
    public static List synchronizedEmptyList() {
        return Collections.synchronizedList(new ArrayList());
    }

    /**
     * Unlike Collections.singletonMap, the returned HashMap can still be changed.
     */
    public static HashMap singletonHashMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Like the list helper, single calls lock the wrapper, and iterating over its views needs a
     * synchronized block on the returned map.
     */
    public static Map synchronizedEmptyMap() {
        return Collections.synchronizedMap(new HashMap());
    }

}
