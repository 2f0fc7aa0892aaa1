/*
 * Fills the local multi-language table from a bundled JSON asset on an IO thread, then runs three
 * garbage-config streams from GarbageRepository in parallel and combines their results.
 * loadConfigAsync wraps importLocalConfig in an Observable. Its single emitted value starts
 * runParallelSync, and errors go to logError. The sync starts only after the import step has
 * emitted, which happens even when the asset fails to read or parse.
 */
package app.cache.garbage

import android.text.TextUtils
import android.util.ArrayMap
import app.activity.AppRuntime
import com.alibaba.fastjson.JSON
import com.ralvanix.assist.data.local.helper.MulteLanguageDaoHelper
import com.ralvanix.assist.data.model.MulteLanguageConfig
import com.ralvanix.assist.data.net.model.AggregationGarbage
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream

object LanguageConfigLoader {
    @JvmField
    var daoHelper = MulteLanguageDaoHelper()

    @Synchronized
    fun loadConfigAsync() {
        Observable.create(this::importLocalConfig)
            .subscribeOn(Schedulers.io())
            .subscribe(this::runParallelSync, this::logError)
    }

    @JvmStatic
    fun importLocalConfig(emitter: ObservableEmitter<Int>) {
        // The asset is skipped when the table already has rows, but the method still emits so that
        // the sync step runs.
        if (daoHelper.queryMulteLanguageCount() == 0L) {
            val gsonStr: String?
            var allConfig: ArrayMap<String, ArrayMap<String, String>>? = null
            try {
                val instream = AppRuntime.getInstance().context.assets.open("app_cache_type_language_config.json")
                // The asset is read into memory in 4096-byte chunks, and
                // ByteArrayOutputStream.toString() decodes it with the platform default charset.
                val bytes = ByteArrayOutputStream()
                var len: Int
                val buffer = ByteArray(4096)
                while (instream.read(buffer).also { len = it } != -1) {
                    bytes.write(buffer, 0, len)
                }
                gsonStr = bytes.toString()
                // The JSON is expected to map each language to a map of keys to values. Any read
                // or parse error leaves allConfig null, so nothing is inserted.
                allConfig = JSON.parseObject(gsonStr, LanguageConfigTypeRef())
                val message = "AdsGarbageHelper  getLocalMulteLanguageConfig : $allConfig"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (allConfig != null) {
                for ((language, config) in allConfig) {
                    for ((k, v) in config) {
                        // insert the entry when it is missing or stored as "unknow"
                        val value = daoHelper.queryByMulteLanguageKey(language, k)
                        if (TextUtils.isEmpty(value) || value == "unknow") {
                            val config = MulteLanguageConfig()
                            config.language = language
                            config.key = k
                            config.value = v
                            daoHelper.insertMulteLanguage(config)
                        }
                    }
                }
            }
        }
        // Exactly one value is emitted, and runParallelSync ignores its content because it only
        // needs the signal.
        emitter.onNext(1)
        emitter.onComplete()
    }

    @JvmStatic
    fun logError(e: Throwable) {
        e.printStackTrace()
    }

    @JvmStatic
    fun runParallelSync(integer: Int?) {
        // Nothing happens when GarbageRepository.instance is null. Each source has its own IO
        // subscription, so the three emitters run in parallel. zip waits for one item from each,
        // passes them to combineGarbages, and delivers the result to GarbageObserver.
        GarbageRepository.instance?.let { instance ->
            Observable.zip(
                Observable.create<AggregationGarbage> { instance.emitAppCacheConfig(it) }.subscribeOn(Schedulers.io()),
                Observable.create<AggregationGarbage> { instance.emitAdsGarbage(it) }.subscribeOn(Schedulers.io()),
                Observable.create<AggregationGarbage> { instance.emitSpCacheConfig(it) }.subscribeOn(Schedulers.io())
            ) { t1: AggregationGarbage, t2: AggregationGarbage, t3: AggregationGarbage ->
                instance.combineGarbages(t1, t2, t3)
            }
                .subscribeOn(Schedulers.io())
                .subscribe(GarbageObserver())
        }
    }
}
