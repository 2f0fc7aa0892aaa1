/*
 * Type token that lets fastjson parse JSON into an ArrayMap of string-to-string ArrayMaps.
 */
package app.cache.garbage

import android.util.ArrayMap
import com.alibaba.fastjson.TypeReference

class LanguageConfigTypeRef : TypeReference<ArrayMap<String, ArrayMap<String, String>>>()
