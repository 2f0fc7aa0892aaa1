package app.cache.garbage

import android.util.ArrayMap
import com.alibaba.fastjson.TypeReference

/**
 * Subclassing keeps the nested generic type, so the parser builds key -> key -> path list maps.
 */
class GarbageTypeReference : TypeReference<ArrayMap<String, ArrayMap<String, List<String>>>>()
