package com.google.android.gms.ads;

/**
 * Stands in for Google Mobile Ads' AdValue (the SDK is not served here): the paid value of one
 * impression in micros of its currency, with the precision it was reported at.
 */
public class AdValue {
    public final int precisionType;
    public final String currencyCode;
    public final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
