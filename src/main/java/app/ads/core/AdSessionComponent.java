/*
 * Builds the object graph for one ad session and hands out its entry points. The constructor turns
 * four inputs (the app-level component, the parent component, the setup config and the context
 * holder) into a long chain of provider objects, and each step reads only fields assigned before
 * it. Groups of providers are collected into zzgwp instances, and one consumer then takes each
 * group. Four objects created here (cacheStore, listenerRegistry, clockSource and eventBuffer) and
 * the passed-in contextHolder are shared across many providers. The overridden methods a through e
 * call zzb() on the stored providers each time they run and assemble the results.
 */
package app.ads.core;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.gms.internal.ads.zzcae;
import com.google.android.gms.internal.ads.zzcez;
import com.google.android.gms.internal.ads.zzcjz;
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
import com.google.android.gms.internal.ads.zzcve;
import com.google.android.gms.internal.ads.zzcvf;
import com.google.android.gms.internal.ads.zzcvt;
import com.google.android.gms.internal.ads.zzcvu;
import com.google.android.gms.internal.ads.zzcvv;
import com.google.android.gms.internal.ads.zzcvy;
import com.google.android.gms.internal.ads.zzcvz;
import com.google.android.gms.internal.ads.zzcwf;
import com.google.android.gms.internal.ads.zzcwg;
import com.google.android.gms.internal.ads.zzcwn;
import com.google.android.gms.internal.ads.zzcwo;
import com.google.android.gms.internal.ads.zzcws;
import com.google.android.gms.internal.ads.zzcwt;
import com.google.android.gms.internal.ads.zzcww;
import com.google.android.gms.internal.ads.zzcxm;
import com.google.android.gms.internal.ads.zzcxn;
import com.google.android.gms.internal.ads.zzcxq;
import com.google.android.gms.internal.ads.zzczn;
import com.google.android.gms.internal.ads.zzczs;
import com.google.android.gms.internal.ads.zzczw;
import com.google.android.gms.internal.ads.zzczx;
import com.google.android.gms.internal.ads.zzdaa;
import com.google.android.gms.internal.ads.zzdcc;
import com.google.android.gms.internal.ads.zzdcl;
import com.google.android.gms.internal.ads.zzdcm;
import com.google.android.gms.internal.ads.zzdcp;
import com.google.android.gms.internal.ads.zzdcs;
import com.google.android.gms.internal.ads.zzdct;
import com.google.android.gms.internal.ads.zzdcx;
import com.google.android.gms.internal.ads.zzdcz;
import com.google.android.gms.internal.ads.zzddk;
import com.google.android.gms.internal.ads.zzddl;
import com.google.android.gms.internal.ads.zzddn;
import com.google.android.gms.internal.ads.zzddo;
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
import com.google.android.gms.internal.ads.zzdec;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzdee;
import com.google.android.gms.internal.ads.zzdef;
import com.google.android.gms.internal.ads.zzdeg;
import com.google.android.gms.internal.ads.zzdeh;
import com.google.android.gms.internal.ads.zzdei;
import com.google.android.gms.internal.ads.zzdej;
import com.google.android.gms.internal.ads.zzdem;
import com.google.android.gms.internal.ads.zzdet;
import com.google.android.gms.internal.ads.zzdew;
import com.google.android.gms.internal.ads.zzdey;
import com.google.android.gms.internal.ads.zzdfa;
import com.google.android.gms.internal.ads.zzdfb;
import com.google.android.gms.internal.ads.zzdfc;
import com.google.android.gms.internal.ads.zzdnj;
import com.google.android.gms.internal.ads.zzdno;
import com.google.android.gms.internal.ads.zzdnp;
import com.google.android.gms.internal.ads.zzdnq;
import com.google.android.gms.internal.ads.zzdpk;
import com.google.android.gms.internal.ads.zzdsl;
import com.google.android.gms.internal.ads.zzdzc;
import com.google.android.gms.internal.ads.zzech;
import com.google.android.gms.internal.ads.zzehd;
import com.google.android.gms.internal.ads.zzehj;
import com.google.android.gms.internal.ads.zzexb;
import com.google.android.gms.internal.ads.zzezn;
import com.google.android.gms.internal.ads.zzezq;
import com.google.android.gms.internal.ads.zzezz;
import com.google.android.gms.internal.ads.zzfas;
import com.google.android.gms.internal.ads.zzfde;
import com.google.android.gms.internal.ads.zzfdg;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Extends zzddo and overrides its five methods a to e. All state lives in public final fields
 * assigned once in the constructor, so no field is reassigned after construction.
 */
public final class AdSessionComponent extends zzddo {
    /**
     * Created fresh for each component and handed to sessionSetupProvider, compressionProvider and
     * policyAdapter, so all three receive the same instance.
     */
    public final zzctf cacheStore;
    /**
     * Created for each component and read only to build requestQueueProvider, together with
     * httpClientFactory.
     */
    public final zzdnp listenerRegistry;
    /**
     * Setup config supplied by the caller. contextProvider, loggerProvider, signalsProvider and
     * uaProvider are each built directly from it, and e() reads its a, b and c fields and calls
     * its a() method.
     */
    public final zzcrs adSetupConfig;
    /**
     * Context holder supplied by the caller and passed to the HTTP client source and to many
     * adapters and binders (media, URL, UA, device, compression, policy, token, script, auction,
     * bidding and ping). e() also reads its a and b fields and calls its b(...) method.
     */
    public final zzddr contextHolder;
    /**
     * Created for each component and read only by pingSource.
     */
    public final zzctd clockSource;
    /**
     * Created for each component and read only by pingFactory.
     */
    public final zzcvb eventBuffer;
    /**
     * Built straight from the setup config without zzgwd.b. The session state, settings, renderer,
     * banner, web view, bridge, cookie, URL, UA, cache, compression binder and ping providers all
     * take it as an input.
     */
    public final zzgwr contextProvider;
    public final zzgwr sessionStateProvider;
    public final zzgwr sessionSetupProvider;
    public final zzgwr networkProvider;
    public final zzgwr settingsProvider;
    public final zzgwr dispatcherProvider;
    public final zzgwr schedulerProvider;
    public final zzgwr timerProvider;
    public final zzgwr adapterProvider;
    public final zzgwr storageProvider;
    public final zzgwr httpClientSource;
    public final zzgwr httpClientFactory;
    public final zzgwr requestQueueProvider;
    /**
     * Filled through the builder from zzgwp.a(2, 3). The two entries added to its a list and the
     * three added to its b list match those two arguments.
     */
    public final zzgwr pipelineBuilder;
    public final zzgwr pipelineProvider;
    public final zzgwr telemetryProvider;
    public final zzgwr telemetryReporterProvider;
    public final zzgwr loggerProvider;
    public final zzgwr signalsProvider;
    public final zzgwr rendererProvider;
    public final zzgwr mediaProvider;
    public final zzgwr bannerProvider;
    public final zzgwr bannerAdapter;
    public final zzgwr webViewProvider;
    public final zzgwr bridgeProvider;
    public final zzgwr bridgeHandlerProvider;
    public final zzgwr jsonProvider;
    public final zzgwr jsonParserProvider;
    public final zzgwr listProvider;
    public final zzgwr cookieProvider;
    public final zzgwr cookieAdapter;
    public final zzgwr trackerProvider;
    public final zzgwr trackerAdapter;
    public final zzgwr urlProvider;
    public final zzgwr urlAdapter;
    /**
     * Interceptor group that combines the parent's four interceptor listener fields with six of
     * this component's providers. zzcvz over it becomes interceptorProvider, which is read by a(),
     * c(), d() and uaAdapter.
     */
    public final zzgwr providerList;
    public final zzgwr interceptorProvider;
    public final zzgwr uaProvider;
    public final zzgwr uaAdapter;
    public final zzgwr uaBinder;
    public final zzgwr deviceProvider;
    public final zzgwr deviceInfoSource;
    public final zzgwr deviceAdapter;
    public final zzgwr deviceBinder;
    public final zzgwr fileProvider;
    public final zzgwr consentProvider;
    public final zzgwr locationProvider;
    public final zzgwr locationSource;
    public final zzgwr locationAdapter;
    public final zzgwr permissionChain;
    public final zzgwr permissionProvider;
    public final zzgwr cacheProvider;
    public final zzgwr cacheAdapter;
    public final zzgwr cacheChain;
    public final zzgwr sessionCache;
    public final zzgwr storageSource;
    public final zzgwr storageChain;
    public final zzgwr storageProviderTwo;
    public final zzgwr compressionProvider;
    public final zzgwr compressionAdapter;
    public final zzgwr compressionFactory;
    public final zzgwr compressionBinder;
    public final zzgwr compressionChain;
    public final zzgwr policyProvider;
    public final zzgwr policyHolder;
    public final zzgwr policyAdapter;
    public final zzgwr policySource;
    public final zzgwr policyFactory;
    public final zzgwr policyBinder;
    public final zzgwr policyChain;
    public final zzgwr verifierProvider;
    public final zzgwr verifierChain;
    public final zzgwr verifierFactory;
    public final zzgwr tokenProvider;
    public final zzgwr tokenAdapter;
    public final zzgwr tokenChain;
    public final zzgwr tokenFactory;
    public final zzgwr scriptProvider;
    public final zzgwr scriptAdapter;
    public final zzgwr scriptBinder;
    public final zzgwr scriptSource;
    public final zzgwr scriptFactory;
    public final zzgwr scriptChain;
    public final zzgwr scriptHolder;
    public final zzgwr auctionProvider;
    public final zzgwr auctionChain;
    public final zzgwr auctionFactory;
    public final zzgwr auctionSource;
    public final zzgwr auctionAdapter;
    public final zzgwr auctionBinder;
    public final zzgwr auctionHolder;
    public final zzgwr biddingProvider;
    public final zzgwr biddingFactory;
    public final zzgwr biddingSource;
    public final zzgwr biddingAdapter;
    public final zzgwr biddingChain;
    public final zzgwr pingProvider;
    public final zzgwr pingFactory;
    public final zzgwr pingSource;
    public final zzgwr pingAdapter;
    public final zzgwr pingChain;
    public final zzgwr pingHandlerProvider;
    public final zzgwr loaderProvider;
    /**
     * Kept for the methods: c() and d() read its adStateProvider, and e() reads its adConfig,
     * request tracker, request string, session listener and context providers.
     */
    public final ParentComponent parentComponent;
    /**
     * Kept for e(), which resolves its eventReporterProvider. The constructor reads the
     * appComponent argument directly instead.
     */
    public final AppComponent parentModule;

    /**
     * Every step reads only fields assigned on earlier lines. Because the fields are final, moving
     * a step above a field it reads is a compile error rather than a silent null. Many
     * constructors below take several zzgwr arguments in a row, so their meaning is purely
     * positional, and a swapped pair still compiles.
     */
    public AdSessionComponent(AppComponent appComponent, ParentComponent parent, zzcrs setupConfig, zzddr contextHolder, zzcjz scope) {
        this.parentModule = appComponent;
        this.parentComponent = parent;
        // The four objects made with new here are this component's own state. Every other field
        // comes from the arguments or is derived from them below.
        this.cacheStore = new zzctf();
        this.listenerRegistry = new zzdnp();
        this.adSetupConfig = setupConfig;
        this.contextHolder = contextHolder;
        this.clockSource = new zzctd();
        this.eventBuffer = new zzcvb();
        this.contextProvider = new zzcrt(setupConfig);
        zzgwr parentContext = parent.contextProvider;
        zzgwr sessionStateSource = appComponent.sessionStateSource;
        // Session state combines the parent's context, this component's contextProvider and the
        // app-level session state source. sessionSetupProvider and later compressionProvider each
        // pair it with cacheStore.
        this.sessionStateProvider = zzgwd.b(new zzcuh(parentContext, this.contextProvider, sessionStateSource));
        zzctf sessionCacheStore = this.cacheStore;
        this.sessionSetupProvider = zzgwd.b(new zzctt(sessionCacheStore, this.sessionStateProvider));
        zzgwr networkSource = appComponent.networkSource;
        // networkProvider is read by timerProvider and adapterProvider below.
        this.networkProvider = zzgwd.b(new zzcoc(networkSource));
        zzgwr settingsContext = this.contextProvider;
        this.settingsProvider = zzgwd.b(new zzcoi(settingsContext));
        zzgwr appInfo = appComponent.appInfoProvider;
        zzgwr dispatcherSettings = this.settingsProvider;
        zzdet dispatcherDefaults = DispatcherFactories.INSTANCE;
        // dispatcherProvider feeds both schedulerProvider and timerProvider, so it must be
        // assigned before either.
        this.dispatcherProvider = zzgwd.b(new zzcob(appInfo, dispatcherSettings, dispatcherDefaults));
        zzgwr schedulerContext = appComponent.applicationContextProvider;
        zzgwr schedulerDispatcher = this.dispatcherProvider;
        this.schedulerProvider = zzgwd.b(new zzcnu(schedulerContext, schedulerDispatcher));
        zzgwr timerNetwork = this.networkProvider;
        zzgwr timerDispatcher = this.dispatcherProvider;
        zzfde timerConstants = Constants.INSTANCE;
        // Arguments are passed dispatcher, then network, then constants, which is not the order
        // the locals are declared in. The constructor is positional, so keep this order.
        this.timerProvider = zzgwd.b(new zzcnz(timerDispatcher, timerNetwork, timerConstants));
        zzgwr adapterExecutor = appComponent.executorProvider;
        zzgwr adapterNetwork = this.networkProvider;
        zzgwr adapterScheduler = this.schedulerProvider;
        zzgwr adapterTimer = this.timerProvider;
        zzgwr adapterSource = appComponent.adapterSource;
        // Arguments run network, scheduler, executor, timer, source, again unlike the local
        // declaration order. adapterProvider is reused by storageProvider, trackerAdapter,
        // policyFactory and biddingSource (each paired with Executors.INSTANCE and
        // settingsProvider) and by loaderProvider.
        this.adapterProvider = zzgwd.b(new zzcny(adapterNetwork, adapterScheduler, adapterExecutor, adapterTimer, adapterSource));
        zzgwr storageAdapter = this.adapterProvider;
        zzfdg storageExecutor = Executors.INSTANCE;
        zzgwr storageSettings = this.settingsProvider;
        this.storageProvider = zzgwd.b(new zzcod(storageAdapter, storageExecutor, storageSettings));
        zzddr httpContext = this.contextHolder;
        // HTTP chain: contextHolder leads to httpClientSource, then httpClientFactory, then
        // requestQueueProvider with listenerRegistry, and none of these goes through zzgwd.b.
        // httpClientSource is also read by bannerProvider and urlProvider.
        this.httpClientSource = new zzdej(httpContext);
        zzgwr httpSource = this.httpClientSource;
        this.httpClientFactory = new zzdno(httpSource);
        zzdnp queueRegistry = this.listenerRegistry;
        zzgwr queueFactory = this.httpClientFactory;
        this.requestQueueProvider = new zzdnq(queueRegistry, queueFactory);
        // The arguments 2 and 3 match the entries added below. sessionSetupProvider and
        // requestQueueProvider go into a, and the parent's two pipeline listener fields plus
        // storageProvider go into b.
        zzgwo pipelineSetBuilder = zzgwp.a(2, 3);
        zzgwr pipelinePrimaryListeners = parent.pipelinePrimaryListeners;
        pipelineSetBuilder.b.add(pipelinePrimaryListeners);
        zzgwr pipelineSecondaryListeners = parent.pipelineSecondaryListeners;
        pipelineSetBuilder.b.add(pipelineSecondaryListeners);
        zzgwr pipelineSetup = this.sessionSetupProvider;
        pipelineSetBuilder.a.add(pipelineSetup);
        zzgwr pipelineStorage = this.storageProvider;
        pipelineSetBuilder.b.add(pipelineStorage);
        zzgwr pipelineQueue = this.requestQueueProvider;
        pipelineSetBuilder.a.add(pipelineQueue);
        // Only pipelineProvider wraps this group, and pipelineProvider in turn feeds b(), e() and
        // auctionSource.
        this.pipelineBuilder = pipelineSetBuilder.a();
        zzgwr pipelineSet = this.pipelineBuilder;
        this.pipelineProvider = zzgwd.b(new zzcwg(pipelineSet));
        // Built from the shared ProviderFactories.INSTANCE with no per-component inputs. The
        // reporter, JSON, JSON parser, location source, storage source, policy source and script
        // providers each pair it with the app executor, and e() resolves it directly.
        this.telemetryProvider = zzgwd.b(ProviderFactories.INSTANCE);
        zzgwr reporterTelemetry = this.telemetryProvider;
        zzgwr reporterExecutor = appComponent.executorProvider;
        this.telemetryReporterProvider = zzgwd.b(new zzcth(reporterTelemetry, reporterExecutor));
        this.loggerProvider = new zzcrw(setupConfig);
        this.signalsProvider = new zzcrv(setupConfig);
        zzgwr rendererSource = appComponent.rendererSource;
        zzgwr rendererCache = appComponent.cacheSource;
        zzgwr rendererContext = this.contextProvider;
        zzgwr rendererSignals = this.signalsProvider;
        zzgwr rendererConfig = parent.rendererConfigProvider;
        // Combines the app renderer and cache sources, contextProvider, signalsProvider and the
        // parent's renderer config. In this code only bannerProvider reads it.
        this.rendererProvider = zzgwd.b(new zzfas(rendererSource, rendererCache, rendererContext, rendererSignals, rendererConfig));
        this.mediaProvider = new zzdei(this.contextHolder);
        zzgwr bannerContext = appComponent.applicationContextProvider;
        zzfdg bannerExecutor = Executors.INSTANCE;
        zzgwr bannerScheduler = appComponent.executorProvider;
        zzgwr bannerInterceptor = appComponent.interceptorSource;
        // The local logger is reused by webViewProvider, and setupContext (declared a few lines
        // below) is reused by both webViewProvider and bridgeProvider, so edits to these locals
        // reach those calls too.
        zzgwr logger = this.loggerProvider;
        zzgwr bannerConfig = parent.bannerConfigProvider;
        zzgwr bannerSource = appComponent.bannerSource;
        zzgwr bannerRenderer = this.rendererProvider;
        zzgwr bannerSettings = parent.bannerSettingsProvider;
        zzgwr bannerMedia = appComponent.mediaSource;
        zzgwr bannerMediaProvider = this.mediaProvider;
        zzgwr bannerHttpSource = this.httpClientSource;
        zzgwr setupContext = this.contextProvider;
        zzgwr bannerRendererConfig = parent.rendererConfigProvider;
        zzgwr bannerExtras = parent.bannerExtrasProvider;
        // Fifteen positional arguments, all zzgwr except the second, Executors.INSTANCE.
        // setupContext is passed sixth, ahead of bannerConfig, unlike the local order.
        // bannerProvider is then shared by bannerAdapter, trackerProvider, locationAdapter,
        // compressionAdapter and scriptAdapter, each paired with Executors.INSTANCE.
        this.bannerProvider = zzgwd.b(new zzcnn(bannerContext, bannerExecutor, bannerScheduler, bannerInterceptor, logger, setupContext, bannerConfig, bannerRenderer, bannerMediaProvider, bannerHttpSource, bannerSource, bannerSettings, bannerMedia, bannerRendererConfig, bannerExtras));
        zzgwr bannerAdapterSource = this.bannerProvider;
        zzfdg bannerAdapterExecutor = Executors.INSTANCE;
        this.bannerAdapter = new zzcsy(bannerAdapterSource, bannerAdapterExecutor);
        zzgwr webContext = appComponent.applicationContextProvider;
        zzgwr webSource = appComponent.webViewSource;
        zzgwr webBridgeSource = appComponent.bridgeSource;
        zzgwr webRendererSource = appComponent.rendererSource;
        this.webViewProvider = zzgwd.b(new zzdpk(webContext, webSource, webBridgeSource, logger, setupContext, webRendererSource));
        zzgwr bridgeContext = appComponent.applicationContextProvider;
        zzgwr bridgeWebSource = appComponent.webViewSource;
        zzgwr bridgeRendererSource = appComponent.rendererSource;
        zzgwr bridgeLogger = this.loggerProvider;
        zzgwr bridgeHandlerSource = appComponent.bridgeHandlerSource;
        zzgwr bridgeConfig = parent.bridgeConfigProvider;
        this.bridgeProvider = zzgwd.b(new zzdzc(bridgeContext, bridgeWebSource, bridgeLogger, setupContext, bridgeRendererSource, bridgeHandlerSource, bridgeConfig));
        // webViewProvider and bridgeProvider are paired with Executors.INSTANCE in the same way
        // for bridgeHandlerProvider, locationProvider, tokenProvider and auctionProvider. Each
        // result joins a different group: interceptor, permission, token and auction.
        this.bridgeHandlerProvider = zzgwd.b(new zzctr(this.webViewProvider, Executors.INSTANCE, this.bridgeProvider));
        this.jsonProvider = zzgwd.b(new zzctk(this.telemetryProvider, appComponent.executorProvider));
        this.jsonParserProvider = zzgwd.b(new zzcto(this.telemetryProvider, appComponent.executorProvider));
        // The smallest group shape, with one entry in each list: this component's
        // jsonParserProvider and the parent's listListeners. cookieProvider reads the result
        // together with contextProvider.
        ArrayList listSingles = new ArrayList(1);
        ArrayList listSets = new ArrayList(1);
        listSets.add(parent.listListeners);
        listSingles.add(this.jsonParserProvider);
        this.listProvider = new zzgwp(listSingles, listSets);
        this.cookieProvider = zzgwd.b(new zzcxq(this.listProvider, this.contextProvider));
        this.cookieAdapter = new zzcrz(this.cookieProvider, Executors.INSTANCE);
        this.trackerProvider = new zzcta(this.bannerProvider, Executors.INSTANCE);
        this.trackerAdapter = zzgwd.b(new zzcoa(this.adapterProvider, Executors.INSTANCE, this.settingsProvider));
        this.urlProvider = zzgwd.b(new zzdey(appComponent.applicationContextProvider, this.httpClientSource, this.contextProvider, appComponent.appInfoProvider, AdapterFactories.INSTANCE));
        this.urlAdapter = new zzddy(this.contextHolder, this.urlProvider);
        // Capacities 7 and 3 equal the entries added below. The first list gets two parent
        // listeners, bridgeHandlerProvider, jsonProvider, cookieAdapter, trackerProvider and
        // urlAdapter; the second gets two parent listener fields and trackerAdapter.
        ArrayList interceptorSingles = new ArrayList(7);
        ArrayList interceptorSets = new ArrayList(3);
        interceptorSingles.add(parent.interceptorPrimaryListener);
        interceptorSingles.add(parent.interceptorSecondaryListener);
        interceptorSets.add(parent.interceptorPrimaryListeners);
        interceptorSets.add(parent.interceptorSecondaryListeners);
        interceptorSingles.add(this.bridgeHandlerProvider);
        interceptorSingles.add(this.jsonProvider);
        interceptorSingles.add(this.cookieAdapter);
        interceptorSingles.add(this.trackerProvider);
        // trackerAdapter goes into the second list beside the parent's listener fields, while
        // trackerProvider, just above, went into the first.
        interceptorSets.add(this.trackerAdapter);
        interceptorSingles.add(this.urlAdapter);
        this.providerList = new zzgwp(interceptorSingles, interceptorSets);
        this.interceptorProvider = zzgwd.b(new zzcvz(this.providerList));
        this.uaProvider = new zzcru(setupConfig);
        // uaAdapter is built on top of the whole interceptor group. uaBinder, tokenAdapter,
        // scriptBinder and biddingAdapter each pair it with contextHolder, and e() resolves it for
        // its signal set.
        this.uaAdapter = zzgwd.b(new zzcue(this.interceptorProvider, this.contextProvider, appComponent.interceptorSource, Executors.INSTANCE, this.uaProvider));
        this.uaBinder = new zzdec(this.contextHolder, this.uaAdapter);
        this.deviceProvider = new zzdee(this.contextHolder, appComponent.applicationContextProvider, parent.deviceConfigProvider);
        this.deviceInfoSource = new zzddv(this.contextHolder);
        // Draws on deviceProvider and deviceInfoSource, both built from contextHolder just above,
        // plus app sources. deviceBinder wraps it for the consent group, and e() resolves it
        // again.
        this.deviceAdapter = zzgwd.b(new zzdfc(this.deviceProvider, appComponent.applicationContextProvider, appComponent.deviceSource, this.deviceInfoSource, AdapterFactories.INSTANCE));
        this.deviceBinder = new zzdef(this.contextHolder, this.deviceAdapter, Executors.INSTANCE);
        // Five first-list and three second-list entries, matching the capacities, with uaBinder as
        // this component's only second-list contribution. The group is stored in fileProvider, and
        // zzcwo over it becomes consentProvider, which is read by policyHolder, c(), d() and
        // loaderProvider.
        ArrayList consentSingles = new ArrayList(5);
        ArrayList consentSets = new ArrayList(3);
        consentSingles.add(parent.consentPrimaryListener);
        consentSets.add(parent.consentPrimaryListeners);
        consentSets.add(parent.consentSecondaryListeners);
        consentSingles.add(parent.consentSecondaryListener);
        consentSingles.add(this.telemetryReporterProvider);
        consentSingles.add(this.bannerAdapter);
        consentSets.add(this.uaBinder);
        consentSingles.add(this.deviceBinder);
        this.fileProvider = new zzgwp(consentSingles, consentSets);
        this.consentProvider = zzgwd.b(new zzcwo(this.fileProvider));
        this.locationProvider = zzgwd.b(new zzctq(this.webViewProvider, Executors.INSTANCE, this.bridgeProvider));
        zzgwr locationTelemetry = this.telemetryProvider;
        zzgwr locationExecutor = appComponent.executorProvider;
        this.locationSource = zzgwd.b(new zzctg(locationTelemetry, locationExecutor));
        this.locationAdapter = new zzcsx(this.bannerProvider, Executors.INSTANCE);
        // Permission group: the parent's two single listener fields and two listener-set fields,
        // plus locationProvider, locationSource and locationAdapter. permissionProvider wraps it
        // and is read by c(), d() and loaderProvider.
        ArrayList permissionSingles = new ArrayList(5);
        ArrayList permissionSets = new ArrayList(2);
        permissionSingles.add(parent.permissionPrimaryListener);
        permissionSingles.add(parent.permissionSecondaryListener);
        permissionSets.add(parent.permissionPrimaryListeners);
        permissionSets.add(parent.permissionSecondaryListeners);
        permissionSingles.add(this.locationProvider);
        permissionSingles.add(this.locationSource);
        permissionSingles.add(this.locationAdapter);
        this.permissionChain = new zzgwp(permissionSingles, permissionSets);
        this.permissionProvider = zzgwd.b(new zzcvf(this.permissionChain));
        // Chain: cacheProvider leads to cacheAdapter, which joins the parent's cacheListeners in a
        // one-and-one group, and sessionCache wraps that group.
        this.cacheProvider = zzgwd.b(new zzdcz(this.contextProvider, appComponent.cacheSource));
        this.cacheAdapter = new zzcsw(this.cacheProvider, Executors.INSTANCE);
        ArrayList cacheSingles = new ArrayList(1);
        ArrayList cacheSets = new ArrayList(1);
        cacheSets.add(parent.cacheListeners);
        cacheSingles.add(this.cacheAdapter);
        this.cacheChain = new zzgwp(cacheSingles, cacheSets);
        this.sessionCache = zzgwd.b(new zzdcx(this.cacheChain));
        // The same one-and-one shape for storage: storageSource plus the parent's
        // storageListeners. storageProviderTwo wraps it and is read by c(), d() and
        // loaderProvider.
        this.storageSource = zzgwd.b(new zzcts(this.telemetryProvider, appComponent.executorProvider));
        ArrayList storageSingles = new ArrayList(1);
        ArrayList storageSets = new ArrayList(1);
        storageSets.add(parent.storageListeners);
        storageSingles.add(this.storageSource);
        this.storageChain = new zzgwp(storageSingles, storageSets);
        this.storageProviderTwo = zzgwd.b(new zzdct(this.storageChain));
        // Takes the same two inputs as sessionSetupProvider (cacheStore and sessionStateProvider)
        // but builds a different type.
        this.compressionProvider = zzgwd.b(new zzctu(this.cacheStore, this.sessionStateProvider));
        this.compressionAdapter = new zzctb(this.bannerProvider, Executors.INSTANCE);
        this.compressionFactory = new zzddz(this.contextHolder, this.urlProvider);
        this.compressionBinder = new zzddx(this.contextHolder, parent.contextProvider, appComponent.appInfoProvider, this.contextProvider, parent.deviceConfigProvider);
        // Capacities 8 and 3 match the entries. The first list gets four parent single listeners
        // and four of this component's providers, and the second gets the three parent
        // listener-set fields. zzcwt over the group becomes policyProvider, which c(), d() and e()
        // resolve.
        ArrayList compressionSingles = new ArrayList(8);
        ArrayList compressionSets = new ArrayList(3);
        compressionSingles.add(parent.compressionPrimaryListener);
        compressionSingles.add(parent.compressionSecondaryListener);
        compressionSingles.add(parent.compressionTertiaryListener);
        compressionSets.add(parent.compressionPrimaryListeners);
        compressionSets.add(parent.compressionSecondaryListeners);
        compressionSets.add(parent.compressionTertiaryListeners);
        compressionSingles.add(parent.compressionExtraListener);
        compressionSingles.add(this.compressionProvider);
        compressionSingles.add(this.compressionAdapter);
        compressionSingles.add(this.compressionFactory);
        compressionSingles.add(this.compressionBinder);
        this.compressionChain = new zzgwp(compressionSingles, compressionSets);
        this.policyProvider = zzgwd.b(new zzcwt(this.compressionChain));
        // Built on consentProvider, so the consent group has to be assigned first. policyAdapter
        // pairs it with cacheStore, and e() resolves it directly.
        this.policyHolder = zzgwd.b(new zzcry(this.consentProvider));
        this.policyAdapter = new zzctn(this.cacheStore, this.policyHolder);
        this.policySource = zzgwd.b(new zzctm(this.telemetryProvider, appComponent.executorProvider));
        this.policyFactory = zzgwd.b(new zzcof(this.adapterProvider, Executors.INSTANCE, this.settingsProvider));
        this.policyBinder = new zzdea(this.contextHolder, this.urlProvider);
        // Capacities 3 and 2 match. policyAdapter, policySource and policyBinder go in the first
        // list; the parent's policyListeners and policyFactory go in the second. verifierProvider
        // wraps the group and is read by biddingFactory, c(), d() and loaderProvider.
        ArrayList policySingles = new ArrayList(3);
        ArrayList policySets = new ArrayList(2);
        policySets.add(parent.policyListeners);
        policySingles.add(this.policyAdapter);
        policySingles.add(this.policySource);
        policySets.add(this.policyFactory);
        policySingles.add(this.policyBinder);
        this.policyChain = new zzgwp(policySingles, policySets);
        this.verifierProvider = zzgwd.b(new zzcxn(this.policyChain));
        // The first list is Collections.emptyList(), so this group holds only the parent's
        // verifierListeners. verifierFactory over it is resolved by c() and d().
        List verifierSingles = Collections.emptyList();
        ArrayList verifierSets = new ArrayList(1);
        verifierSets.add(parent.verifierListeners);
        this.verifierChain = new zzgwp(verifierSingles, verifierSets);
        this.verifierFactory = zzgwd.b(new zzddl(this.verifierChain));
        this.tokenProvider = zzgwd.b(new zzctp(this.webViewProvider, Executors.INSTANCE, this.bridgeProvider));
        this.tokenAdapter = new zzddw(this.contextHolder, this.uaAdapter);
        // Token group: tokenProvider in the first list, and tokenAdapter (uaAdapter plus
        // contextHolder) in the second. tokenFactory wraps it for c() and d().
        ArrayList tokenSingles = new ArrayList(1);
        ArrayList tokenSets = new ArrayList(1);
        tokenSingles.add(this.tokenProvider);
        tokenSets.add(this.tokenAdapter);
        this.tokenChain = new zzgwp(tokenSingles, tokenSets);
        this.tokenFactory = zzgwd.b(new zzczx(this.tokenChain));
        this.scriptProvider = zzgwd.b(new zzctj(this.telemetryProvider, appComponent.executorProvider));
        this.scriptAdapter = new zzcsz(this.bannerProvider, Executors.INSTANCE);
        this.scriptBinder = new zzdds(this.contextHolder, this.uaAdapter);
        // Built from the app context and the parent's renderer config. scriptFactory and
        // auctionBinder each pair it with contextHolder, and e() resolves it for its signal set.
        this.scriptSource = zzgwd.b(new zzffl(appComponent.applicationContextProvider, parent.rendererConfigProvider));
        this.scriptFactory = new zzddt(this.contextHolder, this.scriptSource);
        ArrayList scriptSingles = new ArrayList(3);
        ArrayList scriptSets = new ArrayList(2);
        scriptSets.add(parent.scriptListeners);
        scriptSingles.add(this.scriptProvider);
        scriptSingles.add(this.scriptAdapter);
        scriptSets.add(this.scriptBinder);
        scriptSingles.add(this.scriptFactory);
        this.scriptChain = new zzgwp(scriptSingles, scriptSets);
        // Built with new rather than zzgwd.b, and its only reader in this code is auctionFactory.
        this.scriptHolder = new zzcvu(this.scriptChain);
        this.auctionProvider = zzgwd.b(new zzcti(this.webViewProvider, Executors.INSTANCE, this.bridgeProvider));
        ArrayList auctionSingles = new ArrayList(1);
        // The reverse of the verifier shape: one first-list entry and an empty second list.
        List auctionSets = Collections.emptyList();
        auctionSingles.add(this.auctionProvider);
        this.auctionChain = new zzgwp(auctionSingles, auctionSets);
        // Combines scriptHolder, auctionChain, Executors.INSTANCE and the app interceptor source.
        // c(), d() and e() each resolve it.
        this.auctionFactory = zzgwd.b(new zzcvv(this.scriptHolder, this.auctionChain, Executors.INSTANCE, appComponent.interceptorSource));
        // A second path starts from pipelineProvider. auctionSource feeds auctionAdapter, which
        // sits in auctionHolder's second list beside auctionBinder; biddingProvider then wraps
        // auctionHolder, and biddingFactory joins that with verifierProvider.
        this.auctionSource = zzgwd.b(new zzdfa(this.pipelineProvider));
        this.auctionAdapter = new zzdeg(this.auctionSource);
        this.auctionBinder = new zzddu(this.contextHolder, this.scriptSource);
        ArrayList auctionHolderSingles = new ArrayList(1);
        ArrayList auctionHolderSets = new ArrayList(1);
        auctionHolderSets.add(this.auctionAdapter);
        auctionHolderSingles.add(this.auctionBinder);
        this.auctionHolder = new zzgwp(auctionHolderSingles, auctionHolderSets);
        this.biddingProvider = zzgwd.b(new zzdcl(this.auctionHolder));
        this.biddingFactory = zzgwd.b(new zzdem(this.verifierProvider, this.biddingProvider));
        this.biddingSource = zzgwd.b(new zzcoe(this.adapterProvider, Executors.INSTANCE, this.settingsProvider));
        this.biddingAdapter = new zzded(this.contextHolder, this.uaAdapter);
        // An empty first list and three second-list entries: the parent's biddingListeners,
        // biddingSource and biddingAdapter. The group then becomes one of three inputs to
        // pingProvider rather than the sole input of its own wrapper.
        List biddingSingles = Collections.emptyList();
        ArrayList biddingSets = new ArrayList(3);
        biddingSets.add(parent.biddingListeners);
        biddingSets.add(this.biddingSource);
        biddingSets.add(this.biddingAdapter);
        this.biddingChain = new zzgwp(biddingSingles, biddingSets);
        // pingProvider takes the parent's context, the bidding group and contextProvider. The
        // local pingSetupContext declared here is reused by pingFactory two steps later.
        zzgwr pingContext = parent.contextProvider;
        zzgwr pingBidding = this.biddingChain;
        zzgwr pingSetupContext = this.contextProvider;
        this.pingProvider = zzgwd.b(new zzdcp(pingContext, pingBidding, pingSetupContext));
        zzgwr factoryContext = parent.contextProvider;
        zzgwr factoryAppInfo = appComponent.appInfoProvider;
        zzcvb factoryEvents = this.eventBuffer;
        zzgwr factorySource = appComponent.pingFactorySource;
        // pingFactory is the only reader of eventBuffer, and pingSource combines clockSource with
        // pingFactory. Both per-component objects therefore reach loaderProvider through these two
        // providers.
        this.pingFactory = zzgwd.b(new zzcvc(factoryEvents, factoryContext, factoryAppInfo, pingSetupContext, factorySource));
        zzctd sourceClock = this.clockSource;
        zzgwr sourceContext = parent.contextProvider;
        this.pingSource = zzgwd.b(new zzcte(sourceClock, sourceContext, this.pingFactory));
        this.pingAdapter = new zzdeh(this.contextHolder, appComponent.executorProvider);
        // Ping group: pingAdapter (contextHolder plus the app executor) in the first list and the
        // parent's pingListeners in the second. pingHandlerProvider wraps it.
        ArrayList pingSingles = new ArrayList(1);
        ArrayList pingSets = new ArrayList(1);
        pingSets.add(parent.pingListeners);
        pingSingles.add(this.pingAdapter);
        this.pingChain = new zzgwp(pingSingles, pingSets);
        this.pingHandlerProvider = zzgwd.b(new zzczs(this.pingChain));
        // The last step, so every field it reads is already assigned. It takes seventeen
        // positional inputs, mixing this component's permission, consent, verifier, ping, adapter
        // and storage providers with parent and app sources.
        this.loaderProvider = zzgwd.b(new zzdnj(this.permissionProvider, this.consentProvider, parent.loaderConfigProvider, this.verifierProvider, parent.adStateProvider, appComponent.executorProvider, this.pingProvider, this.adapterProvider, this.pingSource, this.pingFactory, appComponent.bannerSource, this.pingHandlerProvider, appComponent.rendererSource, appComponent.cacheSource, appComponent.bridgeSource, appComponent.bridgeHandlerSource, this.storageProviderTwo));
    }

    /**
     * Resolves interceptorProvider on every call and casts the result to zzcvy. c() and d()
     * resolve the same provider.
     */
    @Override // zzddo
    public final zzcvy a() {
        return (zzcvy) this.interceptorProvider.zzb();
    }

    /**
     * Resolves pipelineProvider on every call and casts it to zzcwf. e() resolves the same
     * provider for its session config.
     */
    @Override // zzddo
    public final zzcwf b() {
        return (zzcwf) this.pipelineProvider.zzb();
    }

    /**
     * Builds a new zzehd on every call from ten resolved values: nine from this component, with
     * the parent's adStateProvider in sixth place. Each cast must match the constructor parameter
     * at the same position.
     */
    @Override // zzddo
    public final zzehd c() {
        return new zzehd(
                (zzcve) this.permissionProvider.zzb(),
                (zzdcs) this.storageProviderTwo.zzb(),
                (zzcvy) this.interceptorProvider.zzb(),
                (zzcwn) this.consentProvider.zzb(),
                (zzcws) this.policyProvider.zzb(),
                (zzdaa) this.parentComponent.adStateProvider.zzb(),
                (zzcxm) this.verifierProvider.zzb(),
                (zzddk) this.verifierFactory.zzb(),
                (zzczw) this.tokenFactory.zzb(),
                (zzcvt) this.auctionFactory.zzb());
    }

    /**
     * Resolves the same ten values in the same order as c(), so the two methods differ only in the
     * type they build, zzehj here.
     */
    @Override // zzddo
    public final zzehj d() {
        return new zzehj(
                (zzcve) this.permissionProvider.zzb(),
                (zzdcs) this.storageProviderTwo.zzb(),
                (zzcvy) this.interceptorProvider.zzb(),
                (zzcwn) this.consentProvider.zzb(),
                (zzcws) this.policyProvider.zzb(),
                (zzdaa) this.parentComponent.adStateProvider.zzb(),
                (zzcxm) this.verifierProvider.zzb(),
                (zzddk) this.verifierFactory.zzb(),
                (zzczw) this.tokenFactory.zzb(),
                (zzcvt) this.auctionFactory.zzb());
    }

    /**
     * Builds a zzddn from eight parts in three stages: a zzcrc session config, a zzdcc signal
     * group, and values read directly from the setup config, the context holder and the providers.
     * New wrapper objects are created on each call.
     */
    @Override // zzddo
    public final zzddn e() {
        // setupData and setupRequest are the setup config's a and b fields. Each is passed to
        // NetworkUtils.b before use, as are trackerRequest, listenerExecutor and uaListeners
        // below.
        zzezz setupData = this.adSetupConfig.a;
        NetworkUtils.b(setupData);
        zzezn setupRequest = this.adSetupConfig.b;
        NetworkUtils.b(setupRequest);
        zzcwf requestConfiguration = (zzcwf) this.pipelineProvider.zzb();
        zzcws policy = (zzcws) this.policyProvider.zzb();
        zzexb requestInfo = this.parentComponent.adConfig.requestConfig;
        // Reads adSetupConfig.b again, the same field as setupRequest. This copy goes into the
        // tracker config, which then sits inside the session config.
        zzezn trackerRequest = this.adSetupConfig.b;
        NetworkUtils.b(trackerRequest);
        String setupString = this.adSetupConfig.c;
        zzech requestTracker = (zzech) this.parentComponent.requestTrackerProvider.zzb();
        // Calls the setup config's a() method, which is distinct from its a field read at the top
        // of this method.
        zzezq setupInfo = this.adSetupConfig.a();
        String requestString = (String) this.parentComponent.requestStringProvider.zzb();
        // Tracker config takes, in order, the request, the setup string c, the parent's request
        // tracker, the setup info and the parent's request string.
        zzcuz trackerConfig = new zzcuz(trackerRequest, setupString, requestTracker, setupInfo, requestString);
        zzczn telemetry = (zzczn) this.telemetryProvider.zzb();
        // The size hint 2 matches the two additions: b(...) with the parent's listenerSet, then
        // c(...) with one zzdcm that pairs the session listener with zzcae.a.
        zzfsg listenerSetBuilder = zzfsh.zzj(2);
        listenerSetBuilder.b(this.parentComponent.adConfig.listenerSet);
        zzdsl sessionListener = (zzdsl) this.parentComponent.sessionListenerProvider.zzb();
        zzfwn listenerExecutor = zzcae.a;
        NetworkUtils.b(listenerExecutor);
        listenerSetBuilder.c(new zzdcm(sessionListener, listenerExecutor));
        zzfsh listenerSet = listenerSetBuilder.a();
        zzcww listenerHolder = new zzcww(listenerSet);
        // Eight positional parts. requestConfiguration and policy are the same pipeline and policy
        // values that b(), c() and d() resolve.
        zzcrc sessionConfig = new zzcrc(setupData, setupRequest, requestConfiguration, policy, requestInfo, trackerConfig, telemetry, listenerHolder);
        Context context = (Context) this.parentComponent.contextProvider.zzb();
        zzcez contextData = this.contextHolder.b;
        // The size hint 3 matches the three additions: the set from contextHolder.b(uaState), then
        // the device and script states, each passed through zzddr.a.
        zzfsg signalSetBuilder = zzfsh.zzj(3);
        zzcud uaState = (zzcud) this.uaAdapter.zzb();
        // contextHolder.b takes the resolved uaAdapter value and returns a Set, which is added to
        // the builder whole.
        Set uaListeners = this.contextHolder.b(uaState);
        NetworkUtils.b((Object) uaListeners);
        signalSetBuilder.b(uaListeners);
        zzdfb deviceState = (zzdfb) this.deviceAdapter.zzb();
        signalSetBuilder.c(zzddr.a(deviceState));
        zzffk scriptState = (zzffk) this.scriptSource.zzb();
        signalSetBuilder.c(zzddr.a(scriptState));
        zzfsh signalSet = signalSetBuilder.a();
        zzdcc signalHolder = new zzdcc(signalSet);
        // contextDefaults is the holder's a field, while contextData above is its b field. Both
        // reach zzddn at different positions.
        zzdew contextDefaults = this.contextHolder.a;
        zzcrx policyState = (zzcrx) this.policyHolder.zzb();
        zzfjm eventReporter = (zzfjm) this.parentModule.eventReporterProvider.zzb();
        zzcvt auction = (zzcvt) this.auctionFactory.zzb();
        // Argument order is session config, parent context, holder b field, signal group, holder a
        // field, policy state, app event reporter, auction.
        return new zzddn(sessionConfig, context, contextData, signalHolder, contextDefaults, policyState, eventReporter, auction);
    }
}
