/*
 * Gives each supported ad platform a fixed integer id and a display name, and translates an id
 * back into its name. Both nested constant classes must stay in step with the switch in
 * getPlatFormName. A platform whose id has no case there comes back as unknown even when both
 * constants exist. Ids run from 1 to 34 with 18 unused, so 18, zero, negative values and anything
 * above 34 all resolve to unknown.
 */
package com.jalvator.ads.optAdApi.bean;

public class OptAdPlatform {
    /**
     * The ids are static final int literals, so they are compile-time constants and can serve as
     * the case labels below. Each must stay distinct, because two equal labels in one switch do
     * not compile. The value 18 is skipped between FYBER and BIGO.
     */
    public static final class AdPlatFormId{
        public static final int PUB_MATIC = 1;
        public static final int PUB_NATIVE = 2;
        public static final int MOPUB = 3;
        public static final int AD_MOB = 4;
        public static final int SMAATO = 5;
        public static final int TT_TIK = 6;
        public static final int IRON = 7;
        public static final int ADCOLONY = 8;
        public static final int APPLOVIN = 9;
        public static final int UNITY_ADS = 10;
        public static final int FACEBOOK = 11;
        public static final int VUNGLE = 12;
        public static final int IN_MOBI = 13;
        public static final int MINTEGRAL = 14;
        public static final int TAPJOY = 15;
        public static final int CHARTBOOST = 16;
        public static final int FYBER = 17;
        public static final int BIGO = 19;
        public static final int MAX = 20;
        public static final int LINE = 21;
        public static final int TRADPLUS = 22;
        public static final int HI_SAVANA = 23;
        public static final int HELIUM = 24;
        public static final int MY_TARGET = 25;
        public static final int TOPON = 26;
        public static final int APP_NEXT = 27;
        public static final int A4G = 28;
        public static final int GAM = 29;
        public static final int KWAI = 30;
        public static final int STARTIO = 31;
        public static final int REKLAMUP = 32;
        public static final int YANDEX = 33;
        public static final int AMAZON = 34;
    }
    /**
     * Capitalization is not uniform here: Vungle, inMobi, HiSavana, GoogleAdManager and RekLamup
     * sit beside lowercase names such as admob or max. A String.equals comparison against these
     * names is therefore case-sensitive unless the caller normalizes the input.
     */
    public static final class AdPlatFormName{
        public static final String PUB_MATIC = "pubmatic";
        public static final String PUB_NATIVE = "pubnative";
        public static final String MOPUB = "mopub";
        public static final String AD_MOB = "admob";
        public static final String SMAATO = "smaato";
        /**
         * TT_TIK pairs with the name pangle, so the constant name and the returned string differ,
         * and callers see pangle.
         */
        public static final String TT_TIK = "pangle";
        public static final String IRON = "iron";
        public static final String ADCOLONY = "adcolony";
        public static final String APPLOVIN = "applovin";
        public static final String UNITY_ADS = "unityads";
        public static final String FACEBOOK = "facebook";
        public static final String VUNGLE = "Vungle";
        public static final String IN_MOBI = "inMobi";
        public static final String MINTEGRAL = "mintegral";
        public static final String TAPJOY = "tapjoy";
        public static final String CHARTBOOST = "chartboost";
        public static final String FYBER = "fyber";
        public static final String BIGO = "bigo";
        public static final String MAX = "max";
        public static final String LINE = "line";
        public static final String TRADPLUS = "tradplus";
        public static final String HI_SAVANA = "HiSavana";
        public static final String HELIUM = "helium";
        public static final String MY_TARGET = "MyTarget";
        public static final String TOPON = "topon";
        public static final String APP_NEXT = "AppNext";
        public static final String A4G = "A4G";
        public static final String GAM = "GoogleAdManager";
        public static final String KWAI = "kwai";
        public static final String STARTIO = "startio";
        public static final String REKLAMUP = "RekLamup";
        public static final String YANDEX = "Yandex";
        public static final String AMAZON = "amazon";


    }

    /**
     * Returns the name constant for a known id via a switch, for example 4 gives admob and 22
     * gives tradplus. The cases are not in id order (TRADPLUS follows MY_TARGET), but order has no
     * effect on which case matches. The result is never null.
     */
    public static String getPlatFormName(int platFormID){
        String platformName;

        switch (platFormID) {

            // Adding a platform takes three edits made together: an id in AdPlatFormId, a name in
            // AdPlatFormName and a case here. Leaving out the case still compiles, but the method
            // then returns unknown for that id.
            case AdPlatFormId.PUB_MATIC:
                platformName = AdPlatFormName.PUB_MATIC;
                break;
            case AdPlatFormId.PUB_NATIVE:
                platformName = AdPlatFormName.PUB_NATIVE;
                break;
            case AdPlatFormId.MOPUB:
                platformName = AdPlatFormName.MOPUB;
                break;
            case AdPlatFormId.AD_MOB:
                platformName = AdPlatFormName.AD_MOB;
                break;
            case AdPlatFormId.SMAATO:
                platformName = AdPlatFormName.SMAATO;
                break;
            case AdPlatFormId.TT_TIK:
                platformName = AdPlatFormName.TT_TIK;
                break;
            case AdPlatFormId.IRON:
                platformName = AdPlatFormName.IRON;
                break;
            case AdPlatFormId.ADCOLONY:
                platformName = AdPlatFormName.ADCOLONY;
                break;
            case AdPlatFormId.APPLOVIN:
                platformName = AdPlatFormName.APPLOVIN;
                break;
            case AdPlatFormId.UNITY_ADS:
                platformName = AdPlatFormName.UNITY_ADS;
                break;
            case AdPlatFormId.FACEBOOK:
                platformName = AdPlatFormName.FACEBOOK;
                break;
            case AdPlatFormId.VUNGLE:
                platformName = AdPlatFormName.VUNGLE;
                break;
            case AdPlatFormId.IN_MOBI:
                platformName = AdPlatFormName.IN_MOBI;
                break;
            case AdPlatFormId.MINTEGRAL:
                platformName = AdPlatFormName.MINTEGRAL;
                break;
            case AdPlatFormId.TAPJOY:
                platformName = AdPlatFormName.TAPJOY;
                break;
            case AdPlatFormId.CHARTBOOST:
                platformName = AdPlatFormName.CHARTBOOST;
                break;
            case AdPlatFormId.FYBER:
                platformName = AdPlatFormName.FYBER;
                break;
            case AdPlatFormId.BIGO:
                platformName = AdPlatFormName.BIGO;
                break;
            case AdPlatFormId.MAX:
                platformName = AdPlatFormName.MAX;
                break;
            case AdPlatFormId.LINE:
                platformName = AdPlatFormName.LINE;
                break;
            case AdPlatFormId.HI_SAVANA:
                platformName = AdPlatFormName.HI_SAVANA;
                break;
            case AdPlatFormId.HELIUM:
                platformName = AdPlatFormName.HELIUM;
                break;
            case AdPlatFormId.MY_TARGET:
                platformName = AdPlatFormName.MY_TARGET;
                break;
            case AdPlatFormId.TRADPLUS:
                platformName = AdPlatFormName.TRADPLUS;
                break;
            case AdPlatFormId.TOPON:
                platformName = AdPlatFormName.TOPON;
                break;
            case AdPlatFormId.APP_NEXT:
                platformName = AdPlatFormName.APP_NEXT;
                break;
            case AdPlatFormId.A4G:
                platformName = AdPlatFormName.A4G;
                break;
            case AdPlatFormId.GAM:
                platformName = AdPlatFormName.GAM;
                break;
            case AdPlatFormId.KWAI:
                platformName = AdPlatFormName.KWAI;
                break;
            case AdPlatFormId.STARTIO:
                platformName = AdPlatFormName.STARTIO;
                break;
            case AdPlatFormId.REKLAMUP:
                platformName = AdPlatFormName.REKLAMUP;
                break;
            case AdPlatFormId.YANDEX:
                platformName = AdPlatFormName.YANDEX;
                break;
            // AMAZON at 34 is the highest id, so any larger value falls through to the default.
            case AdPlatFormId.AMAZON:
                platformName = AdPlatFormName.AMAZON;
                break;
            // Any id without a case, such as 18, 0, -1 or 35, lands here and yields the literal
            // unknown rather than null or an exception. Callers therefore cannot tell a mistyped
            // id from an unlisted platform.
            default:
                platformName = "unknown";
                break;
        }

        // Single return point. Every branch, including the default, assigns platformName before
        // reaching it, which is why the local needs no initial value.
        return platformName;
    }
}
