package app.sdk.core.remote;

/** The SDK's init settings (app id, key, language, debug) as given at start. */
public class RemoteConfigManager {
    public static volatile RemoteConfigManager instance;

    public static class InitConfig {
        public String appId;
        public String appKey;
        public String language;
        public boolean debug;
    }

    /** Built before init runs. */
    public volatile InitConfig initConfig;
    /** The settings in force once init ran; null before. */
    public volatile InitConfig config;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public InitConfig buildInitConfig(String appId, String appKey, String language, boolean debug) {
        InitConfig initConfig = new InitConfig();
        initConfig.appId = appId;
        initConfig.appKey = appKey;
        initConfig.language = language;
        initConfig.debug = debug;
        return initConfig;
    }

    public void init(String appId, String appKey, String language, boolean debug) {
        this.config = buildInitConfig(appId, appKey, language, debug);
    }
}
