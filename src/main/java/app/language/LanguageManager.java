package app.language;

/**
 * The app-wide language handle. The picked language is kept in the "user_language" preference
 * and applied by RomUtils.applyLanguage.
 */
public final class LanguageManager {

    private static final LanguageManager INSTANCE = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return INSTANCE;
    }
}
