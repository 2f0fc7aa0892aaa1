package app.cache.garbage

import android.util.ArrayMap
import i.b.a.d_2

/**
 * Subclassing keeps the nested generic type, so the parser builds language -> key -> value maps.
 */
class LanguageConfigTypeRef : d_2<ArrayMap<String, ArrayMap<String, String>>>()
