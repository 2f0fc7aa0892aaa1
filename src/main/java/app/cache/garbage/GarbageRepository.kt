/*
 * Keeps a bundled SQLite file of app cache paths in the app's database folder, loads the JSON
 * cache-garbage configs from assets into database rows, and answers queries for cache paths by
 * package or cache type. Construction copies the bundled file when the stored database version is
 * below 9, then creates the two helpers. Each emit method reads its stored version, calls
 * loadGarbage, saves rows when the asset was just parsed, and emits one item. The query methods
 * read those rows, attach localized cache-type names and put the storage root in front of relative
 * paths.
 */
package app.cache.garbage

import android.util.ArrayMap
import app.activity.AppRuntime
import app.storage2.CacheConstants
import app.util.AppUtils
import app.util.PreferenceStore
import com.ralvanix.assist.base.utils.RomUtils
import com.ralvanix.assist.data.local.helper.AggregationGarbageHelper
import com.ralvanix.assist.data.local.helper.MulteLanguageDaoHelper
import com.ralvanix.assist.data.model.AggregationGarbageModel
import com.ralvanix.assist.data.model.AggregationSpGarbageModel
import com.ralvanix.assist.data.net.model.AggregationGarbage
import com.ralvanix.news.weather.heart.eraser.R
import app.common.util.ArrayUtils
import com.alibaba.fastjson.JSON
import io.reactivex.ObservableEmitter
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Singleton held in a nested object, so the database copy in init runs only on first access to
 * instance.
 */
class GarbageRepository {
    companion object {
        @JvmStatic
        val instance: GarbageRepository
            get() = Holder.instance
    }

    /**
     * Set in init; every method calls it with ?., so a null helper gives empty or null results
     * instead of throwing.
     */
    @JvmField
    var garbageHelper: AggregationGarbageHelper? = null
    private var languageHelper: MulteLanguageDaoHelper? = null

    private object Holder {
        val instance: GarbageRepository = GarbageRepository()
    }

    init {
        // The default of 0 makes a first run copy the database.
        val cacheDbVersion =
            PreferenceStore.getInstance().getInt("app_cache_db_version", 0)
        // 版本兼容
        if (cacheDbVersion < 9) {
            // Nullable so the finally block can close whichever stream was opened before a
            // failure.
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                input = AppRuntime.getInstance().context.assets.open("apppathes.db")
                output = FileOutputStream(
                    AppRuntime.getInstance().context.getDatabasePath("apppathes.db")
                )
                val buffer = ByteArray(1024)
                var length: Int = 0
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (input.read(buffer).also({ length = it }) > 0) {
                    output.write(buffer, 0, length)
                }
                output.flush()
                // Written only after the full copy and flush; an exception skips it, so the copy
                // is retried on the next start.
                PreferenceStore.getInstance().putInt("app_cache_db_version", 9)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    output?.close()
                    input?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The helpers are created whether or not the copy succeeded.
        garbageHelper = AggregationGarbageHelper()
        languageHelper = MulteLanguageDaoHelper()
    }


    /**
     * 加载DB中的app缓存垃圾
     * @param packageName
     */
    fun queryAppCaches(packageName: String): List<AggregationGarbageModel>? {
        return try {
            val stringBuilderCurrentLan = CacheConstants.storageRoot
            val language = RomUtils.getCurrentLanguageInfo().language
            // A null helper or a null result becomes an empty list.
            val models: MutableList<AggregationGarbageModel> = garbageHelper?.queryAppCacheByPkg(packageName)?.toMutableList() ?: mutableListOf()
            // 去重
            val modelDistinctHelper = ModelDeduper<AggregationGarbageModel> { obj -> obj.path }
            if (AppUtils.notEmpty(models)) {
                models.forEach {
                    it?.apply {
                        this.cacheTypeName = languageHelper?.queryByMulteLanguageKey(language, this.cacheType)
                        this.toCacheString()
                        // Non-empty paths not already starting with the storage root get it put in
                        // front, e.g. "Android/data/x/cache" becomes the root followed by that
                        // text.
                        if(AppUtils.notEmpty(this.path) && !this.path.startsWith(stringBuilderCurrentLan)) {
                            this.path = "$stringBuilderCurrentLan${this.path}"
                        }
                        modelDistinctHelper.add(this)
                    }
                }
            }
            ArrayList(modelDistinctHelper.map.values)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 加载DB中的广告（特殊）应用缓存
     * @param cacheType
     * @return
     */
    fun queryAdCaches(cacheType: String?): List<AggregationGarbageModel>? {
        val language = RomUtils.getCurrentLanguageInfo().language
        // English skips the lookup; other languages fall back to the string resource when the
        // lookup or the helper gives null.
        val stringUnknowCache =
            if ("en" == language) "Cache" else languageHelper?.queryByMulteLanguageKey(language, "Cache") ?: AppRuntime.getInstance().context
                .resources.getString(R.string.brv)
        val sCardRootPath = CacheConstants.storageRoot
        val cacheTypeName = languageHelper?.queryByMulteLanguageKey(language, cacheType)
        val garbages = garbageHelper?.queryAdCacheByCacheType(cacheType)
        if (AppUtils.notEmpty(garbages)) {
            // The root goes in front only when the stored path does not exist as a file and is not
            // already rooted; existing absolute paths stay as they are.
            garbages!!.forEach { model: AggregationGarbageModel? ->
                if (model != null && !File(
                        model.path!!
                    ).exists()
                ) {
                    if (!model.path!!.startsWith(sCardRootPath)) {
                        model.path =
                            "$sCardRootPath${model.path}"
                    }
                }
                // Null entries are skipped; the list from the helper is changed in place and
                // returned, or null if the helper is null.
                if (model == null) {
                    return@forEach
                }
                model.cacheTypeName = cacheTypeName
            }
        }
        return garbages
    }

    /**
     * 加载DB中的app特殊缓存
     * @param packageName
     * @param cacheType
     */
    fun querySpCachePaths(packageName: String, cacheType: String?): List<String> {
        val stringBuilderCurrentLan = CacheConstants.storageRoot
        val models = garbageHelper?.queryAppSpCacheByCacheType(packageName, cacheType)
        val paths = ArrayList<String>()
        // Same rooting rule as queryAdCaches; paths come back in row order, duplicates included.
        if (models != null && AppUtils.notEmpty(models)) {
            models.forEach { model: AggregationSpGarbageModel? ->
                if (model != null) {
                    if (!File(model.path).exists()) {
                        if (!model.path!!.startsWith(stringBuilderCurrentLan)) {
                            model.path =
                                "$stringBuilderCurrentLan${model.path}"
                        }
                    }
                    paths.add(model.path)
                }
            }
        }
        return paths
    }

    /**
     * 加载配置中的应用缓存垃圾
     */
    fun emitAppCacheConfig(emitter: ObservableEmitter<AggregationGarbage>) {
        // -1 means no stored version or no helper, which makes loadGarbage read the asset.
        val version = garbageHelper?.getGarbageVersion() ?: -1L
        val garbage = loadGarbage(version, "app_cache_config.json")
        // localVersion is set to -1 only when loadGarbage parsed the asset successfully, so only a
        // fresh parse is written as type 1 rows.
        if (garbage.localVersion == -1L) {
            saveGarbage(garbage, 1)
        }
        // Emits exactly one item and completes, even if nothing was loaded.
        emitter.onNext(garbage)
        emitter.onComplete()
    }

    /**
     * 加载配置中的app特殊缓存垃圾
     */
    fun emitSpCacheConfig(emitter: ObservableEmitter<AggregationGarbage>) {
        val version = garbageHelper?.getSpGarbageVersion() ?: -1L
        val garbage = loadGarbage(version, "app_sp_cache_config.json")
        if (garbage.localVersion == -1L) {
            val spGarbages = ArrayList<AggregationSpGarbageModel>()
            // Old special-cache rows are deleted first, so a reload replaces them instead of
            // adding duplicates.
            garbageHelper?.deleteSpGarbage()
            // Outer key is the package, inner key the cache type, one row per path:
            // {"com.a":{"cache":["p1","p2"]}} yields two rows.
            garbage.library.entries.forEach { entry: Map.Entry<String, ArrayMap<String, List<String>>> ->
                entry.value.entries.forEach { entryChild: Map.Entry<String, List<String>> ->
                    entryChild.value.forEach { value: String ->
                        val model = AggregationSpGarbageModel()
                        model.pkgNameOrType = entry.key
                        model.cacheType = entryChild.key
                        model.path = value
                        spGarbages.add(model)
                    }
                }
            }
            garbageHelper?.insertSpGarbage(spGarbages)
            // Records the parsed asset version under the special-cache key.
            PreferenceStore.getInstance()
                .putLong("version_sp_garbage", garbage.version)
        }
        emitter.onNext(garbage)
        emitter.onComplete()
    }

    /**
     * 加载配置中的广告缓存垃圾
     */
    fun emitAdsGarbage(emitter: ObservableEmitter<AggregationGarbage>) {
        val version = garbageHelper?.getAdsGarbageVersion() ?: -1L
        val garbage = loadGarbage(version, "ads_garbage_library.json")
        if (garbage.localVersion == -1L) {
            // Type 2 holds the ad garbage rows.
            saveGarbage(garbage, 2)
        }
        emitter.onNext(garbage)
        emitter.onComplete()
    }

    /**
     * 合并三类缓存垃圾配置
     */
    fun combineGarbages(
        garbage: AggregationGarbage,
        ads_garbage: AggregationGarbage,
        sp_garbage: AggregationGarbage
    ) = ArrayUtils.toArrayList(garbage, ads_garbage, sp_garbage)

    /**
     * 保存解析缓存垃圾
     * @param garbage
     * @param type
     */
    fun saveGarbage(garbage: AggregationGarbage, type: Int) {
        val aggGarbages: ArrayList<AggregationGarbageModel> =
            ArrayList()
        // Rows of this type are removed before the insert, so saving twice does not duplicate
        // them; a type other than 1 or 2 only deletes, inserts an empty list and records no
        // version.
        garbageHelper?.deleteByType(type)
        when (type) {
            1 -> {
                // Type 1: outer key is the package, inner key the cache type.
                garbage.library.entries.forEach { entry: Map.Entry<String, ArrayMap<String, List<String>>> ->
                    entry.value.let {
                        it.entries.forEach { entryChild: Map.Entry<String, List<String>> ->
                            entryChild.value.forEach { value: String ->
                                val model =
                                    AggregationGarbageModel()
                                model.pkgNameOrType = entry.key
                                model.cacheType = entryChild.key
                                model.path = value
                                model.type = type
                                aggGarbages.add(model)
                            }
                        }
                    }
                }
            }
            2 -> {
                garbage.library.entries.forEach { entry: Map.Entry<String, ArrayMap<String, List<String>>> ->
                    entry.value.let {
                        for(entryChild in it.entries) {
                            entryChild.value.forEach { value: String ->
                                val model =
                                    AggregationGarbageModel()
                                // Type 2 reverses the nesting: outer key is the cache type, inner
                                // key the package, matching queryAdCacheByCacheType.
                                model.cacheType = entry.key
                                model.pkgNameOrType = entryChild.key
                                model.path = value
                                model.type = type
                                aggGarbages.add(model)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
        garbageHelper?.insertGarbage(aggGarbages, type)
        when (type) {
            1 -> {
                // Versions are stored only after the insert call returns.
                PreferenceStore.getInstance()
                    .putLong("version_garbage", garbage.version)
            }
            2 -> {
                PreferenceStore.getInstance()
                    .putLong("version_ads_garbage", garbage.version)
            }
            else -> {}
        }
    }

    /**
     * 读取assets中的缓存垃圾配置
     * @param version
     * @param jsonFileName
     */
    fun loadGarbage(version: Long, jsonFileName: String): AggregationGarbage {
        var garbage: AggregationGarbage? = null

        // The asset is parsed only when no stored version exists; otherwise only the version is
        // returned.
        if (version == -1L) {
            try {
                val assets = AppRuntime.getInstance().context.assets
                val inputStream = assets.open(jsonFileName)
                val data = ByteArrayOutputStream()
                val dataBuffer = ByteArray(4096)
                var readLen = 0
                // Reads until end of stream; toString then decodes the bytes with the platform
                // default charset.
                while (inputStream.read(dataBuffer).also({readLen = it}) != -1) {
                    data.write(dataBuffer,0, readLen)
                }
                garbage = AggregationGarbage()
                // is_latest, version and library must all be present; a missing key throws and is
                // caught below.
                val jsonObject = JSONObject(data.toString())
                garbage?.is_latest = jsonObject.getBoolean("is_latest")
                garbage?.version = jsonObject.getLong("version")
                val libraryStr = jsonObject.getJSONObject("library")
                val library =
                    JSON.parseObject(libraryStr.toString(), GarbageTypeReference())
                garbage?.library = library
            } catch (exception: Exception) {
                exception.message
                garbage = null
            }

            // On failure the result has version -1 and no parsed library, and localVersion is left
            // as constructed, so the emit methods do not save it.
            if (garbage == null) { // 解析失败，仅记录版本号
                garbage = AggregationGarbage()
                garbage.version = version
            } else {
                // Copying -1 into localVersion marks a fresh parse, which the emit methods test
                // before saving rows.
                garbage.localVersion = version
            }
        } else {
            // localVersion is left unset here, so callers with a stored version skip saving.
            garbage = AggregationGarbage()
            garbage.version = version
        }
        return garbage
    }

}
