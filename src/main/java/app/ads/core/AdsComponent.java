/*
 * Builds a graph of provider objects for one ads request in the constructor, then hands out the
 * values they yield through the overridden accessors. The constructor stores the request, the
 * loader factory and the two parent components, and creates four holder objects that several
 * providers share. It then passes each new provider into the constructors of later ones: many are
 * wrapped by zzgwd.b, and several are grouped into zzgwp sets built from two lists. The accessors
 * a, b, e and g each call zzb on one stored provider and cast the result, c and d throw, and f
 * assembles a zzdmm from parts of the request, provider values and values taken from the parent
 * components.
 */
package app.ads.core;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.internal.ads.zzcae;
import com.google.android.gms.internal.ads.zzcez;
import com.google.android.gms.internal.ads.zzckn;
import com.google.android.gms.internal.ads.zzcnn;
import com.google.android.gms.internal.ads.zzcnu;
import com.google.android.gms.internal.ads.zzcny;
import com.google.android.gms.internal.ads.zzcnz;
import com.google.android.gms.internal.ads.zzcoa;
import com.google.android.gms.internal.ads.zzcob;
import com.google.android.gms.internal.ads.zzcoc;
import com.google.android.gms.internal.ads.zzcod;
import com.google.android.gms.internal.ads.zzcoe;
import com.google.android.gms.internal.ads.zzcof;
import com.google.android.gms.internal.ads.zzcoi;
import com.google.android.gms.internal.ads.zzcrc;
import com.google.android.gms.internal.ads.zzcrs;
import com.google.android.gms.internal.ads.zzcrt;
import com.google.android.gms.internal.ads.zzcru;
import com.google.android.gms.internal.ads.zzcrv;
import com.google.android.gms.internal.ads.zzcrw;
import com.google.android.gms.internal.ads.zzcrx;
import com.google.android.gms.internal.ads.zzcry;
import com.google.android.gms.internal.ads.zzcrz;
import com.google.android.gms.internal.ads.zzcsw;
import com.google.android.gms.internal.ads.zzcsx;
import com.google.android.gms.internal.ads.zzcsy;
import com.google.android.gms.internal.ads.zzcsz;
import com.google.android.gms.internal.ads.zzcta;
import com.google.android.gms.internal.ads.zzctb;
import com.google.android.gms.internal.ads.zzctd;
import com.google.android.gms.internal.ads.zzcte;
import com.google.android.gms.internal.ads.zzctf;
import com.google.android.gms.internal.ads.zzctg;
import com.google.android.gms.internal.ads.zzcth;
import com.google.android.gms.internal.ads.zzcti;
import com.google.android.gms.internal.ads.zzctj;
import com.google.android.gms.internal.ads.zzctk;
import com.google.android.gms.internal.ads.zzctm;
import com.google.android.gms.internal.ads.zzctn;
import com.google.android.gms.internal.ads.zzcto;
import com.google.android.gms.internal.ads.zzctp;
import com.google.android.gms.internal.ads.zzctq;
import com.google.android.gms.internal.ads.zzctr;
import com.google.android.gms.internal.ads.zzcts;
import com.google.android.gms.internal.ads.zzctt;
import com.google.android.gms.internal.ads.zzctu;
import com.google.android.gms.internal.ads.zzcud;
import com.google.android.gms.internal.ads.zzcue;
import com.google.android.gms.internal.ads.zzcuh;
import com.google.android.gms.internal.ads.zzcuz;
import com.google.android.gms.internal.ads.zzcvb;
import com.google.android.gms.internal.ads.zzcvc;
import com.google.android.gms.internal.ads.zzcvf;
import com.google.android.gms.internal.ads.zzcvt;
import com.google.android.gms.internal.ads.zzcvu;
import com.google.android.gms.internal.ads.zzcvv;
import com.google.android.gms.internal.ads.zzcvy;
import com.google.android.gms.internal.ads.zzcvz;
import com.google.android.gms.internal.ads.zzcwf;
import com.google.android.gms.internal.ads.zzcwg;
import com.google.android.gms.internal.ads.zzcwo;
import com.google.android.gms.internal.ads.zzcws;
import com.google.android.gms.internal.ads.zzcwt;
import com.google.android.gms.internal.ads.zzcww;
import com.google.android.gms.internal.ads.zzcxa;
import com.google.android.gms.internal.ads.zzcxn;
import com.google.android.gms.internal.ads.zzcxq;
import com.google.android.gms.internal.ads.zzczn;
import com.google.android.gms.internal.ads.zzczs;
import com.google.android.gms.internal.ads.zzczx;
import com.google.android.gms.internal.ads.zzdcc;
import com.google.android.gms.internal.ads.zzdcl;
import com.google.android.gms.internal.ads.zzdcm;
import com.google.android.gms.internal.ads.zzdcp;
import com.google.android.gms.internal.ads.zzdct;
import com.google.android.gms.internal.ads.zzdcx;
import com.google.android.gms.internal.ads.zzdcz;
import com.google.android.gms.internal.ads.zzddd;
import com.google.android.gms.internal.ads.zzdde;
import com.google.android.gms.internal.ads.zzddl;
import com.google.android.gms.internal.ads.zzddr;
import com.google.android.gms.internal.ads.zzdds;
import com.google.android.gms.internal.ads.zzddt;
import com.google.android.gms.internal.ads.zzddu;
import com.google.android.gms.internal.ads.zzddv;
import com.google.android.gms.internal.ads.zzddw;
import com.google.android.gms.internal.ads.zzddx;
import com.google.android.gms.internal.ads.zzddy;
import com.google.android.gms.internal.ads.zzddz;
import com.google.android.gms.internal.ads.zzdea;
import com.google.android.gms.internal.ads.zzdeb;
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzdee;
import com.google.android.gms.internal.ads.zzdef;
import com.google.android.gms.internal.ads.zzdeg;
import com.google.android.gms.internal.ads.zzdeh;
import com.google.android.gms.internal.ads.zzdei;
import com.google.android.gms.internal.ads.zzdej;
import com.google.android.gms.internal.ads.zzdem;
import com.google.android.gms.internal.ads.zzdew;
import com.google.android.gms.internal.ads.zzdey;
import com.google.android.gms.internal.ads.zzdfa;
import com.google.android.gms.internal.ads.zzdfb;
import com.google.android.gms.internal.ads.zzdfc;
import com.google.android.gms.internal.ads.zzdmk;
import com.google.android.gms.internal.ads.zzdmm;
import com.google.android.gms.internal.ads.zzdmn;
import com.google.android.gms.internal.ads.zzdmo;
import com.google.android.gms.internal.ads.zzdnh;
import com.google.android.gms.internal.ads.zzdnj;
import com.google.android.gms.internal.ads.zzdno;
import com.google.android.gms.internal.ads.zzdnp;
import com.google.android.gms.internal.ads.zzdnq;
import com.google.android.gms.internal.ads.zzdpk;
import com.google.android.gms.internal.ads.zzdsl;
import com.google.android.gms.internal.ads.zzdzc;
import com.google.android.gms.internal.ads.zzech;
import com.google.android.gms.internal.ads.zzegj;
import com.google.android.gms.internal.ads.zzehd;
import com.google.android.gms.internal.ads.zzehj;
import com.google.android.gms.internal.ads.zzexb;
import com.google.android.gms.internal.ads.zzezn;
import com.google.android.gms.internal.ads.zzezz;
import com.google.android.gms.internal.ads.zzfab;
import com.google.android.gms.internal.ads.zzfas;
import com.google.android.gms.internal.ads.zzffk;
import com.google.android.gms.internal.ads.zzffl;
import com.google.android.gms.internal.ads.zzfjm;
import com.google.android.gms.internal.ads.zzfsg;
import com.google.android.gms.internal.ads.zzfsh;
import com.google.android.gms.internal.ads.zzfwn;
import com.google.android.gms.internal.ads.zzgwd;
import com.google.android.gms.internal.ads.zzgwo;
import com.google.android.gms.internal.ads.zzgwp;
import com.google.android.gms.internal.ads.zzgwr;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * Extends zzdmn and overrides its accessors. Every field is public and final and is assigned
 * exactly once in the constructor, so the wiring cannot change after construction, though outside
 * code can read any provider directly.
 */
public final class AdsComponent extends zzdmn {
    /**
     * Parent component whose providers (application, time source, session and device info,
     * settings store and others) are read during wiring, and again in f for the reporting
     * provider.
     */
    public final AppComponent appComponent;
    /**
     * Second parent component. It supplies the Android context, many config providers, the
     * defaults and extras entries placed in the zzgwp sets, and the adsModule whose fields f
     * reads.
     */
    public final ConfigComponent configComponent;
    /**
     * Created once and passed to cacheProvider, playerProvider and urlProvider, so those three
     * share one instance.
     */
    public final zzctf contextHolder;
    /**
     * A fresh instance given only to loggerProvider, together with timerProvider.
     */
    public final zzdnp requestTracker;
    /**
     * The request this component serves. Four providers wrap it (contextProvider, sessionHolder,
     * cookieProvider, debugProvider), and f reads its fields a, b and c and calls its a method.
     */
    public final zzcrs adsRequest;
    /**
     * Passed to seventeen provider constructors during wiring. In f it is read again as a zzddr
     * for its a and b fields, and its b method turns the node provider's value into a Set.
     */
    public final zzdmo adsLoaderFactory;
    /**
     * Given only to listProvider, along with the Android context and pagerProvider.
     */
    public final zzctd cacheFactory;
    /**
     * Handed only to pagerProvider, together with the Android context, shared settings,
     * contextProvider and viewability.
     */
    public final zzcvb viewBinder;
    /**
     * The most widely shared input, passed to fourteen provider constructors, so it has to be one
     * of the first fields assigned.
     */
    public final zzgwr contextProvider;
    public final zzgwr requestProvider;
    public final zzgwr cacheProvider;
    public final zzgwr bindingProvider;
    public final zzgwr loaderProvider;
    public final zzgwr networkProvider;
    public final zzgwr tokenProvider;
    public final zzgwr metadataProvider;
    public final zzgwr sdkProvider;
    public final zzgwr bannerProvider;
    public final zzgwr clockProvider;
    public final zzgwr timerProvider;
    public final zzgwr loggerProvider;
    public final zzgwr adapterSet;
    public final zzgwr signalProvider;
    public final zzgwr executorProvider;
    public final zzgwr timeoutProvider;
    /**
     * Wraps adsRequest and goes to adsServiceProvider, requestIdProvider and responseProvider.
     */
    public final zzgwr sessionHolder;
    public final zzgwr cookieProvider;
    public final zzgwr mediationProvider;
    public final zzgwr dispatchProvider;
    public final zzgwr adsServiceProvider;
    public final zzgwr pageProvider;
    public final zzgwr requestIdProvider;
    public final zzgwr responseProvider;
    public final zzgwr bidProvider;
    public final zzgwr eventLogProvider;
    public final zzgwr crashProvider;
    public final zzgwr listenerSetProvider;
    public final zzgwr viewProvider;
    public final zzgwr privacyProvider;
    public final zzgwr validatorProvider;
    public final zzgwr storageProvider;
    public final zzgwr tracingProvider;
    public final zzgwr historyProvider;
    public final zzgwr handlerSetProvider;
    public final zzgwr adapterProvider;
    public final zzgwr debugProvider;
    public final zzgwr nodeProvider;
    public final zzgwr rewardProvider;
    public final zzgwr trackingProvider;
    public final zzgwr uiProvider;
    public final zzgwr keyProvider;
    public final zzgwr launchProvider;
    public final zzgwr viewSetProvider;
    public final zzgwr permissionProvider;
    public final zzgwr modalProvider;
    public final zzgwr activityProvider;
    public final zzgwr viewStateProvider;
    public final zzgwr stateSetProvider;
    public final zzgwr stateProvider;
    public final zzgwr inputProvider;
    public final zzgwr scrollProvider;
    public final zzgwr scrollSetProvider;
    public final zzgwr ratingProvider;
    public final zzgwr ratingSetProvider;
    public final zzgwr fullscreenProvider;
    public final zzgwr playerProvider;
    public final zzgwr mediaProvider;
    public final zzgwr audioProvider;
    public final zzgwr videoProvider;
    public final zzgwr contentSetProvider;
    public final zzgwr contentProvider;
    public final zzgwr pageStateProvider;
    public final zzgwr urlProvider;
    public final zzgwr linkProvider;
    public final zzgwr formProvider;
    public final zzgwr uploadProvider;
    public final zzgwr downloadSetProvider;
    public final zzgwr downloadProvider;
    public final zzgwr recoverySetProvider;
    public final zzgwr recoveryProvider;
    public final zzgwr backupProvider;
    public final zzgwr syncProvider;
    public final zzgwr notificationSetProvider;
    public final zzgwr notificationProvider;
    public final zzgwr menuProvider;
    public final zzgwr toolbarProvider;
    public final zzgwr tabProvider;
    public final zzgwr colorProvider;
    public final zzgwr themeProvider;
    public final zzgwr fontSetProvider;
    public final zzgwr fontProvider;
    public final zzgwr iconProvider;
    public final zzgwr iconSetProvider;
    public final zzgwr layoutProvider;
    public final zzgwr animationProvider;
    public final zzgwr shapeProvider;
    public final zzgwr gestureProvider;
    public final zzgwr touchSetProvider;
    public final zzgwr touchProvider;
    public final zzgwr clickProvider;
    public final zzgwr focusProvider;
    public final zzgwr dragProvider;
    public final zzgwr dropSetProvider;
    public final zzgwr dropProvider;
    public final zzgwr searchProvider;
    public final zzgwr filterProvider;
    public final zzgwr sortSetProvider;
    public final zzgwr sortProvider;
    public final zzgwr pagerProvider;
    public final zzgwr listProvider;
    public final zzgwr gridProvider;
    public final zzgwr tabBarSetProvider;
    public final zzgwr tabBarProvider;
    public final zzgwr sessionProvider;
    public final zzgwr eventProvider;

    /**
     * Assignment order follows the data flow: each provider is built from ones already assigned
     * above it. Because the fields are final and read by simple name, Java rejects a read placed
     * before its assignment, so a new entry must go after everything it takes. The constructor
     * itself calls zzb on no provider; values are fetched only when an accessor runs.
     */
    public AdsComponent(AppComponent appComponent, ConfigComponent configComponent, zzcrs adsRequest, zzdmo adsLoaderFactory, zzckn settings) {
        this.appComponent = appComponent;
        this.configComponent = configComponent;
        // The four objects created with new here take no inputs and are shared by reference among
        // the providers that receive them.
        this.contextHolder = new zzctf();
        this.requestTracker = new zzdnp();
        this.adsRequest = adsRequest;
        this.adsLoaderFactory = adsLoaderFactory;
        this.cacheFactory = new zzctd();
        this.viewBinder = new zzcvb();
        // A zzcrt built from adsRequest becomes the context provider. It is stored as built, not
        // passed through zzgwd.b like most providers below.
        zzcrt contextModule = new zzcrt(adsRequest);
        this.contextProvider = contextModule;
        // This local shadows the field of the same name for the rest of the constructor. The later
        // bare uses, in cacheProvider and playerProvider, read the local, which holds the same
        // object once the field is assigned from it.
        zzgwr requestProvider = zzgwd.b(new zzcuh(configComponent.androidContextProvider, contextProvider, appComponent.requestParamsProvider));
        this.requestProvider = requestProvider;
        this.cacheProvider = zzgwd.b(new zzctt(this.contextHolder, requestProvider));
        this.bindingProvider = zzgwd.b(new zzcoc(appComponent.bindingParamsProvider));
        this.loaderProvider = zzgwd.b(new zzcoi(contextProvider));
        // Takes loaderProvider, so loaderProvider must be assigned first. tokenProvider and
        // metadataProvider in turn take this provider.
        this.networkProvider = zzgwd.b(new zzcob(appComponent.sharedSettingsProvider, loaderProvider, configComponent.loaderConfigProvider));
        this.tokenProvider = zzgwd.b(new zzcnu(appComponent.applicationProvider, networkProvider));
        this.metadataProvider = zzgwd.b(new zzcnz(networkProvider, bindingProvider, Constants.INSTANCE));
        // Combines binding, token and metadata with the time source and SDK options. It feeds
        // bannerProvider, storageProvider, formProvider and searchProvider, each built with
        // Executors.INSTANCE and loaderProvider, and it is also passed to sessionProvider.
        this.sdkProvider = zzgwd.b(new zzcny(bindingProvider, tokenProvider, appComponent.timeSourceProvider, metadataProvider, appComponent.sdkOptionsProvider));
        this.bannerProvider = zzgwd.b(new zzcod(this.sdkProvider, Executors.INSTANCE, this.loaderProvider));
        // clockProvider, timerProvider and loggerProvider are stored without zzgwd.b. The chain
        // runs from adsLoaderFactory to clockProvider to timerProvider, and loggerProvider adds
        // requestTracker.
        this.clockProvider = new zzdej(adsLoaderFactory);
        this.timerProvider = new zzdno(clockProvider);
        this.loggerProvider = new zzdnq(requestTracker, timerProvider);
        // The two counts match the entries added next. Two go into builder.a (cacheProvider and
        // loggerProvider) and three into builder.b (the two config adapter set entries and
        // bannerProvider).
        zzgwo builder = zzgwp.a(2, 3);
        builder.b.add(configComponent.adapterSetDefaults);
        builder.b.add(configComponent.adapterSetExtras);
        builder.a.add(cacheProvider);
        builder.b.add(bannerProvider);
        builder.a.add(loggerProvider);
        // builder.a() produces the adapter set. Only signalProvider takes it in, and both accessor
        // b and f fetch that provider's value.
        this.adapterSet = builder.a();
        this.signalProvider = zzgwd.b(new zzcwg(adapterSet));
        // Built from ProviderFactories.INSTANCE. Seven zzct providers pair it with the time
        // source: timeout, event log, crash, activity, rating, link and menu. f casts its value to
        // zzczn.
        this.executorProvider = zzgwd.b(ProviderFactories.INSTANCE);
        this.timeoutProvider = zzgwd.b(new zzcth(executorProvider, appComponent.timeSourceProvider));
        // sessionHolder and cookieProvider wrap the same adsRequest, as contextProvider and
        // debugProvider do, so all four start from one request.
        this.sessionHolder = new zzcrw(adsRequest);
        this.cookieProvider = new zzcrv(adsRequest);
        this.mediationProvider = zzgwd.b(new zzfas(appComponent.sessionInfoProvider, appComponent.deviceInfoProvider, contextProvider, cookieProvider, configComponent.adConfigProvider));
        this.dispatchProvider = new zzdei(adsLoaderFactory);
        // Takes fifteen arguments, the longest input list here, mixing app, config and local
        // providers. Its value then feeds five providers, each paired with Executors.INSTANCE:
        // page, validator, view state, media and toolbar.
        this.adsServiceProvider = zzgwd.b(new zzcnn(appComponent.applicationProvider, Executors.INSTANCE, appComponent.timeSourceProvider, appComponent.scheduledExecutorProvider, sessionHolder, contextProvider, configComponent.mediationConfigProvider, mediationProvider, dispatchProvider, clockProvider, appComponent.settingsStoreProvider, configComponent.serviceConfigProvider, appComponent.rendererProvider, configComponent.adConfigProvider, configComponent.adsServiceOptionsProvider));
        this.pageProvider = new zzcsy(adsServiceProvider, Executors.INSTANCE);
        // requestIdProvider and responseProvider are always passed together, with
        // Executors.INSTANCE between them, to four providers: bid, modal, backup and icon.
        this.requestIdProvider = zzgwd.b(new zzdpk(appComponent.applicationProvider, appComponent.signalConfigProvider, appComponent.queryInfoProvider, sessionHolder, contextProvider, appComponent.sessionInfoProvider));
        this.responseProvider = zzgwd.b(new zzdzc(appComponent.applicationProvider, appComponent.signalConfigProvider, sessionHolder, contextProvider, appComponent.sessionInfoProvider, appComponent.eventQueueProvider, configComponent.responseConfigProvider));
        this.bidProvider = zzgwd.b(new zzctr(requestIdProvider, Executors.INSTANCE, responseProvider));
        this.eventLogProvider = zzgwd.b(new zzctk(executorProvider, appComponent.timeSourceProvider));
        this.crashProvider = zzgwd.b(new zzcto(executorProvider, appComponent.timeSourceProvider));
        // One entry in each list, with crashProvider in the first. viewProvider takes this set,
        // and privacyProvider takes viewProvider.
        this.listenerSetProvider = new zzgwp(
                Collections.singletonList(crashProvider),
                Collections.singletonList(configComponent.listenerSetExtras));
        this.viewProvider = zzgwd.b(new zzcxq(listenerSetProvider, contextProvider));
        this.privacyProvider = new zzcrz(viewProvider, Executors.INSTANCE);
        this.validatorProvider = new zzcta(adsServiceProvider, Executors.INSTANCE);
        this.storageProvider = zzgwd.b(new zzcoa(sdkProvider, Executors.INSTANCE, loaderProvider));
        this.tracingProvider = zzgwd.b(new zzdey(appComponent.applicationProvider, clockProvider, contextProvider, appComponent.sharedSettingsProvider, configComponent.trackingConfigProvider));
        this.historyProvider = new zzddy(adsLoaderFactory, tracingProvider);
        // Seven entries in the first list and three in the second. The set goes to
        // adapterProvider, whose value accessor a returns.
        this.handlerSetProvider = new zzgwp(
                Arrays.asList(configComponent.handlerProvider, configComponent.handlerFallbackProvider, bidProvider, eventLogProvider, privacyProvider, validatorProvider, historyProvider),
                Arrays.asList(configComponent.handlerSetDefaults, configComponent.handlerSetExtras, storageProvider));
        this.adapterProvider = zzgwd.b(new zzcvz(handlerSetProvider));
        // Another wrapper of adsRequest. Only nodeProvider takes it, alongside adapterProvider and
        // the executors.
        this.debugProvider = new zzcru(adsRequest);
        // Its value is fetched again in f and passed to adsLoaderFactory.b. rewardProvider,
        // syncProvider, tabProvider and filterProvider each combine it with adsLoaderFactory.
        this.nodeProvider = zzgwd.b(new zzcue(adapterProvider, contextProvider, appComponent.scheduledExecutorProvider, Executors.INSTANCE, debugProvider));
        this.rewardProvider = new zzdec(adsLoaderFactory, nodeProvider);
        this.trackingProvider = new zzdee(adsLoaderFactory, appComponent.applicationProvider, configComponent.environmentProvider);
        this.uiProvider = new zzddv(adsLoaderFactory);
        // Built from trackingProvider and uiProvider, both of which come from adsLoaderFactory.
        // launchProvider takes it, and f fetches its value as a zzdfb for zzddr.a.
        this.keyProvider = zzgwd.b(new zzdfc(trackingProvider, appComponent.applicationProvider, appComponent.storageAccessProvider, uiProvider, configComponent.trackingConfigProvider));
        this.launchProvider = new zzdef(adsLoaderFactory, keyProvider, Executors.INSTANCE);
        // Five entries in the first list and three in the second. The set goes to
        // permissionProvider, which is in turn shared by pageStateProvider, focusProvider,
        // sessionProvider and eventProvider.
        this.viewSetProvider = new zzgwp(
                Arrays.asList(configComponent.viewHandlerProvider, configComponent.viewFallbackProvider, timeoutProvider, pageProvider, launchProvider),
                Arrays.asList(configComponent.viewSetDefaults, configComponent.viewSetExtras, rewardProvider));
        this.permissionProvider = zzgwd.b(new zzcwo(viewSetProvider));
        this.modalProvider = zzgwd.b(new zzctq(requestIdProvider, Executors.INSTANCE, responseProvider));
        this.activityProvider = zzgwd.b(new zzctg(executorProvider, appComponent.timeSourceProvider));
        this.viewStateProvider = new zzcsx(adsServiceProvider, Executors.INSTANCE);
        // Five entries and two. stateProvider, built from this set, is passed to both
        // sessionProvider and eventProvider.
        this.stateSetProvider = new zzgwp(
                Arrays.asList(configComponent.stateHandlerProvider, configComponent.stateFallbackProvider, modalProvider, activityProvider, viewStateProvider),
                Arrays.asList(configComponent.stateSetDefaults, configComponent.stateSetExtras));
        this.stateProvider = zzgwd.b(new zzcvf(stateSetProvider));
        this.inputProvider = zzgwd.b(new zzdcz(contextProvider, appComponent.deviceInfoProvider));
        this.scrollProvider = new zzcsw(inputProvider, Executors.INSTANCE);
        // The only object built from this set in the constructor is the zzdcx just below, so
        // scrollProvider and inputProvider reach nothing further that this component stores.
        this.scrollSetProvider = new zzgwp(
                Collections.singletonList(scrollProvider),
                Collections.singletonList(configComponent.scrollSetExtras));
        // The scoped provider is created but not stored.
        zzgwd.b(new zzdcx(scrollSetProvider));
        this.ratingProvider = zzgwd.b(new zzcts(executorProvider, appComponent.timeSourceProvider));
        // A single entry on each side. fullscreenProvider, built from it, goes to sessionProvider
        // and eventProvider.
        this.ratingSetProvider = new zzgwp(
                Collections.singletonList(ratingProvider),
                Collections.singletonList(configComponent.ratingSetExtras));
        this.fullscreenProvider = zzgwd.b(new zzdct(ratingSetProvider));
        // Takes the same contextHolder and requestProvider as cacheProvider, but is built as a
        // zzctu rather than a zzctt.
        this.playerProvider = zzgwd.b(new zzctu(contextHolder, requestProvider));
        this.mediaProvider = new zzctb(adsServiceProvider, Executors.INSTANCE);
        this.audioProvider = new zzddz(adsLoaderFactory, tracingProvider);
        this.videoProvider = new zzddx(adsLoaderFactory, configComponent.androidContextProvider, appComponent.sharedSettingsProvider, contextProvider, configComponent.environmentProvider);
        // The largest set here: eight entries in the first list and three in the second.
        // contentProvider, built from it, is fetched in f as a zzcws and also goes to
        // eventProvider.
        this.contentSetProvider = new zzgwp(
                Arrays.asList(configComponent.contentHandlerProvider, configComponent.contentFallbackProvider, configComponent.contentLoggerProvider, configComponent.contentMonitorProvider, playerProvider, mediaProvider, audioProvider, videoProvider),
                Arrays.asList(configComponent.contentSetDefaults, configComponent.contentSetExtras, configComponent.contentSetOverrides));
        this.contentProvider = zzgwd.b(new zzcwt(contentSetProvider));
        // Built from permissionProvider. urlProvider pairs it with contextHolder, and f fetches
        // its value as a zzcrx.
        this.pageStateProvider = zzgwd.b(new zzcry(permissionProvider));
        this.urlProvider = new zzctn(contextHolder, pageStateProvider);
        this.linkProvider = zzgwd.b(new zzctm(executorProvider, appComponent.timeSourceProvider));
        this.formProvider = zzgwd.b(new zzcof(sdkProvider, Executors.INSTANCE, loaderProvider));
        this.uploadProvider = new zzdea(adsLoaderFactory, tracingProvider);
        // Three entries and two. downloadProvider, built from this set, feeds clickProvider,
        // sessionProvider and eventProvider.
        this.downloadSetProvider = new zzgwp(
                Arrays.asList(urlProvider, linkProvider, uploadProvider),
                Arrays.asList(configComponent.downloadSetExtras, formProvider));
        this.downloadProvider = zzgwd.b(new zzcxn(downloadSetProvider));
        // The first list is empty, so the only entry passed is the config's recovery extras.
        this.recoverySetProvider = new zzgwp(
                Collections.emptyList(),
                Collections.singletonList(configComponent.recoverySetExtras));
        this.recoveryProvider = zzgwd.b(new zzddl(recoverySetProvider));
        this.backupProvider = zzgwd.b(new zzctp(requestIdProvider, Executors.INSTANCE, responseProvider));
        this.syncProvider = new zzddw(adsLoaderFactory, nodeProvider);
        // backupProvider and syncProvider are the only entries. The notification provider built
        // from them goes to eventProvider.
        this.notificationSetProvider = new zzgwp(
                Arrays.asList(backupProvider),
                Arrays.asList(syncProvider));
        this.notificationProvider = zzgwd.b(new zzczx(notificationSetProvider));
        this.menuProvider = zzgwd.b(new zzctj(executorProvider, appComponent.timeSourceProvider));
        this.toolbarProvider = new zzcsz(adsServiceProvider, Executors.INSTANCE);
        this.tabProvider = new zzdds(adsLoaderFactory, nodeProvider);
        // Shared by themeProvider and gestureProvider, and its value is fetched again in f as a
        // zzffk.
        this.colorProvider = zzgwd.b(new zzffl(appComponent.applicationProvider, configComponent.adConfigProvider));
        this.themeProvider = new zzddt(adsLoaderFactory, colorProvider);
        this.fontSetProvider = new zzgwp(
                Arrays.asList(menuProvider, toolbarProvider, themeProvider),
                Arrays.asList(configComponent.fontSetExtras, tabProvider));
        // Unlike most consumers of a set, this one is stored without zzgwd.b. layoutProvider takes
        // it together with iconSetProvider.
        this.fontProvider = new zzcvu(fontSetProvider);
        this.iconProvider = zzgwd.b(new zzcti(requestIdProvider, Executors.INSTANCE, responseProvider));
        // The second list is empty; iconProvider is the only entry.
        this.iconSetProvider = new zzgwp(
                Arrays.asList(iconProvider),
                Collections.emptyList());
        // Its value is fetched in f as a zzcvt and the provider also goes to eventProvider.
        this.layoutProvider = zzgwd.b(new zzcvv(fontProvider, iconSetProvider, Executors.INSTANCE, appComponent.scheduledExecutorProvider));
        // Reads signalProvider, so the adapter set built early is reached again along the
        // animation, shape, touch set, touch and click chain.
        this.animationProvider = zzgwd.b(new zzdfa(signalProvider));
        this.shapeProvider = new zzdeg(animationProvider);
        this.gestureProvider = new zzddu(adsLoaderFactory, colorProvider);
        this.touchSetProvider = new zzgwp(
                Arrays.asList(gestureProvider),
                Arrays.asList(shapeProvider));
        this.touchProvider = zzgwd.b(new zzdcl(touchSetProvider));
        // Joins the download chain and the touch chain into one provider.
        this.clickProvider = zzgwd.b(new zzdem(downloadProvider, touchProvider));
        // Starts the chain of focus, drag, drop set and drop provider, which ends in accessor e
        // and in eventProvider.
        this.focusProvider = zzgwd.b(new zzdmk(permissionProvider, contextProvider));
        this.dragProvider = new zzdeb(adsLoaderFactory, focusProvider);
        this.dropSetProvider = new zzgwp(
                Arrays.asList(dragProvider),
                Collections.emptyList());
        this.dropProvider = zzgwd.b(new zzdde(dropSetProvider));
        this.searchProvider = zzgwd.b(new zzcoe(sdkProvider, Executors.INSTANCE, loaderProvider));
        this.filterProvider = new zzded(adsLoaderFactory, nodeProvider);
        // The first list is empty and the second holds three entries. sortProvider, built from
        // this set, is passed to sessionProvider.
        this.sortSetProvider = new zzgwp(
                Collections.emptyList(),
                Arrays.asList(configComponent.sortSetExtras, searchProvider, filterProvider));
        this.sortProvider = zzgwd.b(new zzdcp(configComponent.androidContextProvider, sortSetProvider, contextProvider));
        // listProvider takes this provider, and both of them are later passed to sessionProvider.
        this.pagerProvider = zzgwd.b(new zzcvc(viewBinder, configComponent.androidContextProvider, appComponent.sharedSettingsProvider, contextProvider, appComponent.viewabilityProvider));
        this.listProvider = zzgwd.b(new zzcte(cacheFactory, configComponent.androidContextProvider, pagerProvider));
        this.gridProvider = new zzdeh(adsLoaderFactory, appComponent.timeSourceProvider);
        this.tabBarSetProvider = new zzgwp(
                Arrays.asList(gridProvider),
                Arrays.asList(configComponent.tabBarSetExtras));
        this.tabBarProvider = zzgwd.b(new zzczs(tabBarSetProvider));
        // Takes seventeen inputs from across the graph, so it can only be built after all of them
        // exist. Accessor g returns its value.
        this.sessionProvider = zzgwd.b(new zzdnj(stateProvider, permissionProvider, configComponent.eventEmitterProvider, downloadProvider, configComponent.eventConfigProvider, appComponent.timeSourceProvider, sortProvider, sdkProvider, listProvider, pagerProvider, appComponent.settingsStoreProvider, tabBarProvider, appComponent.sessionInfoProvider, appComponent.deviceInfoProvider, appComponent.queryInfoProvider, appComponent.eventQueueProvider, fullscreenProvider));
        // Takes eleven inputs, including the providers built from the state, rating, handler,
        // view, content, font, icon, recovery, download, drop and notification sets.
        this.eventProvider = zzgwd.b(new zzegj(stateProvider, fullscreenProvider, adapterProvider, permissionProvider, contentProvider, layoutProvider, configComponent.eventConfigProvider, recoveryProvider, downloadProvider, dropProvider, notificationProvider));
    }

    /**
     * Each call fetches from adapterProvider through zzb and casts the result to zzcvy. The cast
     * throws ClassCastException if the provider yields another type.
     */
    @Override
    public final zzcvy a() {
        return (zzcvy) adapterProvider.zzb();
    }

    /**
     * Fetches signalProvider, the same provider whose value f passes into zzcrc as signals.
     */
    @Override
    public final zzcwf b() {
        return (zzcwf) signalProvider.zzb();
    }

    // Not supported by this component.
    @Override
    public final zzehd c() {
        // throw null raises a NullPointerException at this point, so a caller of c gets that
        // exception instead of a value.
        throw null;
    }

    /**
     * Returns dropProvider's value, the end of the focus, drag and drop-set chain.
     */
    @Override
    public final zzddd e() {
        return (zzddd) dropProvider.zzb();
    }

    // Not supported by this component.
    @Override
    public final zzehj d() {
        // As in c, a NullPointerException is raised here.
        throw null;
    }

    /**
     * Each call builds new zzcuz, zzdcm, zzcww, zzcrc, zzdcc and zzdmm objects around the provider
     * values. The zzdmm constructor receives eleven arguments in a fixed order.
     */
    @Override
    public final zzdmm f() {
        zzezz requestConfig = adsRequest.a;
        // NetworkUtils.b is applied to adsRequest.a and to every read of adsRequest.b before use.
        // The field b is read three times, once for each argument that takes it.
        NetworkUtils.b(requestConfig);
        zzezn requestInfo = adsRequest.b;
        NetworkUtils.b(requestInfo);
        zzcwf signals = (zzcwf) signalProvider.zzb();
        zzcws contents = (zzcws) contentProvider.zzb();
        zzexb signal = configComponent.adsModule.o;
        zzezn contextRequestInfo = adsRequest.b;
        NetworkUtils.b(contextRequestInfo);
        // Built from a fresh read of adsRequest.b, adsRequest.c, the config's request cache and ad
        // unit id, and adsRequest.a(). That last is a method call, distinct from the field a read
        // above.
        zzcuz requestContext = new zzcuz(
                contextRequestInfo,
                adsRequest.c,
                (zzech) configComponent.requestCacheProvider.zzb(),
                adsRequest.a(),
                (String) configComponent.adUnitIdProvider.zzb()
        );
        zzczn executor = (zzczn) executorProvider.zzb();
        // zzj is given 2, matching the two additions that follow: one b call with the adsModule's
        // g field, and one c call with a zzdcm.
        zzfsg requestListeners = zzfsh.zzj(2);
        requestListeners.b(configComponent.adsModule.g);
        zzdsl monitor = (zzdsl) configComponent.monitorProvider.zzb();
        // zzcae.a is the executor handed to the zzdcm, paired with the monitor from
        // configComponent.
        zzfwn backgroundExecutor = zzcae.a;
        NetworkUtils.b(backgroundExecutor);
        requestListeners.c(new zzdcm(monitor, backgroundExecutor));

        // Takes eight arguments. The last wraps requestListeners.a() in a zzcww, so the listeners
        // added above must be in place before this call.
        zzcrc adsRequestContext = new zzcrc(
                requestConfig,
                requestInfo,
                signals,
                contents,
                signal,
                requestContext,
                executor,
                new zzcww(requestListeners.a())
        );

        Context context = (Context) configComponent.androidContextProvider.zzb();
        // adsLoaderFactory is declared as zzdmo yet is assigned to a zzddr without a cast, so
        // zzdmo is a zzddr. Its b and a fields become the loader settings and the loader state
        // given to zzdmm.
        zzddr loaderModule = adsLoaderFactory;
        zzcez loaderSettings = loaderModule.b;
        zzdew loaderState = loaderModule.a;
        // zzj is given 3 for the three additions below: the Set from adsLoaderFactory.b on the
        // node value, and two zzddr.a results, one for the key value and one for the color value.
        zzfsg adsListeners = zzfsh.zzj(3);
        Set nodeListeners = adsLoaderFactory.b((zzcud) nodeProvider.zzb());
        NetworkUtils.b((Object) nodeListeners);
        adsListeners.b(nodeListeners);
        adsListeners.c(zzddr.a((zzdfb) keyProvider.zzb()));
        adsListeners.c(zzddr.a((zzffk) colorProvider.zzb()));
        zzdcc adsSet = new zzdcc(adsListeners.a());
        // Layout, event emitter and page state are fetched fresh on each call, from this
        // component's layoutProvider and pageStateProvider and from configComponent's event
        // emitter provider.
        zzcvt layout = (zzcvt) layoutProvider.zzb();
        zzcxa eventEmitter = (zzcxa) configComponent.eventEmitterProvider.zzb();
        zzcrx pageState = (zzcrx) pageStateProvider.zzb();
        zzezn responseInfo = adsRequest.b;
        NetworkUtils.b(responseInfo);

        // The arguments must follow the order of the zzdmm constructor. responseInfo is the third
        // read of adsRequest.b, and the last two values come from appComponent's reporting
        // provider and configComponent's ad format provider.
        return new zzdmm(
                adsRequestContext,
                context,
                loaderSettings,
                loaderState,
                adsSet,
                layout,
                eventEmitter,
                pageState,
                responseInfo,
                (zzfjm) appComponent.reportingProvider.zzb(),
                (zzfab) configComponent.adFormatProvider.zzb()
        );
    }

    /**
     * Fetches sessionProvider through zzb and casts the value to zzdnh on every call.
     */
    @Override
    public final zzdnh g() {
        return (zzdnh) sessionProvider.zzb();
    }
}
