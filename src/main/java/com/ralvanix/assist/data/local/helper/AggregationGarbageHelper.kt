/*
 * Reads and writes the aggregated garbage tables through a greenDAO session from DaoManager. One
 * table holds ordinary and ad garbage rows, told apart by a Type column; a second holds special
 * garbage rows keyed by package, path and cache type. insertGarbage and insertSpGarbage bulk-load
 * rows and replace them by key, while deleteByType and deleteSpGarbage clear a category. Lookups
 * build greenDAO queries whose where clauses are ANDed, and a missing session or any exception
 * becomes a null, empty or default result instead of propagating. Version numbers for each data
 * set are kept in PreferenceStore, not in the database.
 */
package com.ralvanix.assist.data.local.helper

import app.util.AppUtils
import app.util.PreferenceStore
import app.storage2.CacheConstants
import com.ralvanix.assist.data.local.AggregationGarbageModelDao
import com.ralvanix.assist.data.local.AggregationGarbageModelDao.Properties
import com.ralvanix.assist.data.local.AggregationSpGarbageModelDao
import com.ralvanix.assist.data.model.AggregationGarbageModel
import com.ralvanix.assist.data.model.AggregationSpGarbageModel

class AggregationGarbageHelper {

    /**
     * Public and mutable; both DAO getters read through it on each access, so reassigning it
     * redirects later calls, and a null value makes every query here fall back to its empty or
     * null result.
     */
    @JvmField
    var daoManager: DaoManager? = null

    init {
        daoManager = DaoManager.getInstance()
    }

    private val aggregationGarbageModelDao: AggregationGarbageModelDao?
        get() = daoManager?.daoSession?.aggregationGarbageModelDao

    private val aggregationSpGarbageModelDao: AggregationSpGarbageModelDao?
        get() = daoManager?.daoSession?.aggregationSpGarbageModelDao


    /**
     * 作用：该方法用于检查给定路径的有效性。
     * 参数：path - 需要检查的路径字符串。
     * 行为：如果路径为空，则直接返回true。否则，查询数据库中类型为普通垃圾且路径匹配的条目，没有匹配条目时返回true。
     */
    fun checkPath(path: String?): Boolean {
        // An empty path returns true without touching the database.
        if (AppUtils.isEmpty4(path)) {
            return true
        }
        var list: MutableList<AggregationGarbageModel>? = null
        try {
            list = daoManager?.daoSession
                ?.queryBuilder(AggregationGarbageModel::class.java)
                ?.where(
                    AggregationGarbageModelDao.Properties.Type.eq(TYPE_GARBAGE),
                    AggregationGarbageModelDao.Properties.Path.eq(path)
                )
                ?.list()
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // A null list, from a missing session or a caught exception, also yields true, so true
        // only means that no ordinary garbage row with this exact path was found.
        return list?.isEmpty() ?: true
    }

    /**
     * 作用：用于从数据库中删除所有特定类型的垃圾数据。
     * 参数：type - 要删除的垃圾类型。
     * 行为：构建一个删除查询，然后执行该查询以删除所有类型匹配的数据条目。
     */
    fun deleteByType(type: Int) {
        val aggregationGarbageModelDao1 = aggregationGarbageModelDao
        if (aggregationGarbageModelDao1 != null) {
            val queryBuilder = aggregationGarbageModelDao1.queryBuilder()
            if (queryBuilder != null) {
                // Only rows of the given Type are removed; for example, type 2 clears ad garbage
                // and leaves ordinary rows of type 1 in place.
                queryBuilder.where(AggregationGarbageModelDao.Properties.Type.eq(type))

                // 构建并执行删除查询
                val deleteQuery = queryBuilder.buildDelete()
                if (deleteQuery != null) {
                    // Deletes in SQL without detaching the matching entities from the session's
                    // identity scope, so entity objects already loaded stay cached in memory.
                    deleteQuery.executeDeleteWithoutDetachingEntities()
                }
            }
        }
    }

    /**
     * 作用：用于删除所有特殊垃圾数据。
     * 行为：直接调用DAO层的删除所有方法。
     */
    fun deleteSpGarbage() {
        val aggregationSpGarbageModelDao1 = aggregationSpGarbageModelDao
        // Removes every row of the special garbage table, whatever its package or cache type.
        aggregationSpGarbageModelDao1?.deleteAll()
    }

    /**
     * 作用：获取广告垃圾的版本号，存储在偏好设置中。
     * 行为：从PreferenceStore中读取版本号，如果不存在则默认为-1L。
     * @return 版本号Long：如果检索到版本号则返回，否则返回-1L。
     */
    fun getAdsGarbageVersion(): Long? {
        return PreferenceStore.getInstance().getLong("version_ads_garbage", -1L)
    }

    /**
     * 作用：获取普通垃圾的版本号，存储在偏好设置中。
     * 行为：从PreferenceStore中读取版本号，如果不存在则默认为-1L。
     * @return 版本号Long：如果检索到版本号则返回，否则返回-1L。
     */
    fun getGarbageVersion(): Long? {
        return PreferenceStore.getInstance().getLong("version_garbage", -1L)
    }

    /**
     * 作用：获取特殊垃圾的版本号，存储在偏好设置中。
     * 行为：从PreferenceStore中读取版本号，如果不存在则默认为-1L。
     * @return 版本号Long：如果检索到版本号则返回，否则返回-1L。
     */
    fun getSpGarbageVersion(): Long? {
        return PreferenceStore.getInstance().getLong("version_sp_garbage", -1L)
    }

    /**
     * 作用：该方法接收一个包含AggregationGarbageModel对象的列表和垃圾类型作为参数，将这些数据批量插入到数据库中，如果插入的数据已存在则替换。
     * 参数：
     *  list：需要插入的AggregationGarbageModel对象列表。
     *  type：这个参数在当前代码中未被使用。
     *
     * 数据库操作：通过DAO层的insertOrReplaceInTx方法，将数据批量插入到数据库中，该表格名称是：AGGREGATION_GARBAGE_MODEL。
     */
    fun insertGarbage(list: ArrayList<AggregationGarbageModel>, type: Int) {
        try {
            val aggregationGarbageModelDao1 = aggregationGarbageModelDao
            // insertOrReplaceInTx writes the whole list in one transaction and overwrites rows
            // whose key already exists; a missing DAO makes this a no-op, and any exception is
            // dropped without logging.
            aggregationGarbageModelDao1?.insertOrReplaceInTx(list)
        } catch (th: Throwable) {
        }
    }

    fun insertSpGarbage(list: ArrayList<AggregationSpGarbageModel>) {
        try {
            val aggregationSpGarbageModelDao1 = aggregationSpGarbageModelDao
            // Same replace-by-key batch write for the special garbage table; a failed import is
            // not reported to the caller.
            aggregationSpGarbageModelDao1?.insertOrReplaceInTx(list)
        } catch (th: Throwable) {
        }
    }

    /**
     * 作用：查询广告垃圾缓存的类型列表。
     * 行为：执行SQL查询，获取所有不同的广告缓存类型，并返回一个包含这些类型的List<String>。
     * @return 返回一个List<String>：包含所有不同的广告缓存类型。
     */
    fun listAdCacheType(): List<String>? {
        val arrayList: ArrayList<String> = ArrayList<String>()
        try {
            // With TYPE_ADS_GARBAGE = 2 this reads SELECT DISTINCT <cache type column> FROM
            // AGGREGATION_GARBAGE_MODEL WHERE <type column> = 2, using the generated column names.
            val str = ("SELECT DISTINCT " + Properties.CacheType.columnName
                    + " FROM AGGREGATION_GARBAGE_MODEL WHERE " + Properties.Type.columnName
                    + " = " + TYPE_ADS_GARBAGE)
            val query = daoManager?.daoSession?.database?.rawQuery(str, null)
            try {
                // moveToFirst is false for an empty result, so the loop is skipped and the list
                // stays empty; column 0 is the only selected column.
                if (query?.moveToFirst() == true) {
                    do {
                        arrayList.add(query.getString(0))
                    } while (query.moveToNext())
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            } finally {
                // Closing in finally releases the cursor even when reading a row fails; rows read
                // before the failure stay in the returned list.
                query?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A missing session or a failed query gives an empty list here, not null.
        return arrayList
    }

    /**
     * 作用：根据缓存类型查询广告垃圾缓存。
     * 参数：cacheType - 要查询的广告缓存类型。
     * 行为：执行数据库查询，返回所有匹配给定缓存类型的广告垃圾缓存数据。
     * @return 返回一个包含AggregationGarbageModel对象的List：包含所有匹配给定缓存类型的广告垃圾缓存数据
     */
    fun queryAdCacheByCacheType(cacheType: String?): List<AggregationGarbageModel>? {
        var arrayList: MutableList<AggregationGarbageModel>? = null
        try {
            val queryBuilder = daoManager?.daoSession?.queryBuilder(AggregationGarbageModel::class.java)
            if (queryBuilder != null) {
                // Both conditions are ANDed, so only rows with Type 2 and this cache type match.
                queryBuilder.where(
                    Properties.Type.eq(TYPE_ADS_GARBAGE),
                    Properties.CacheType.eq(cacheType)
                )
            }
            if (queryBuilder != null) {
                arrayList = queryBuilder.list()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // Null means a missing session or a failed query, while an empty list means the query ran
        // and nothing matched.
        return arrayList
    }

    /**
     * 作用：根据包名查询应用缓存。
     * 参数：pkgName - 应用的包名。
     * 行为：执行数据库查询，返回所有匹配给定包名的应用缓存数据。
     * @return 返回一个包含AggregationGarbageModel对象的List：包含所有匹配给定包名的应用缓存数据
     */
    fun queryAppCacheByPkg(pkgName: String?): List<AggregationGarbageModel>? {
        var arrayList: MutableList<AggregationGarbageModel>? = null
        try {
            val queryBuilder = daoManager?.daoSession?.queryBuilder(AggregationGarbageModel::class.java)
            if (queryBuilder != null) {
                // Matches ordinary garbage rows (type 1) whose PkgNameOrType equals the package
                // name; ad rows are excluded even when they share that value.
                queryBuilder.where(
                    Properties.Type.eq(TYPE_GARBAGE),
                    Properties.PkgNameOrType.eq(pkgName)
                )
            }
            if (queryBuilder != null) {
                arrayList = queryBuilder.list()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return arrayList
    }

    /**
     * 作用：根据包名和缓存类型查询应用特殊缓存。
     * 参数：packageName - 应用的包名，cacheType - 缓存类型。
     * 行为：执行数据库查询，返回所有匹配给定包名和缓存类型的应用特殊缓存数据。
     * @return 返回一个包含AggregationSpGarbageModel对象的List：包含所有匹配给定包名和缓存类型的应用特殊缓存数据
     */
    fun queryAppSpCacheByCacheType(
        packageName: String,
        cacheType: String?
    ): List<AggregationSpGarbageModel>? {
        var arrayList: MutableList<AggregationSpGarbageModel>? = null
        try {
            val queryBuilder = daoManager?.daoSession?.queryBuilder(AggregationSpGarbageModel::class.java)
            if (queryBuilder != null) {
                queryBuilder.where(com.ralvanix.assist.data.local.AggregationSpGarbageModelDao.Properties.PkgNameOrType.eq(packageName))
            }
            // Without a cache type the query returns every special row of the package; with one,
            // this second condition is ANDed onto the package filter.
            if (cacheType != null && queryBuilder != null) {
                queryBuilder.where(AggregationSpGarbageModelDao.Properties.CacheType.eq(cacheType))
            }
            if (queryBuilder != null) {
                arrayList = queryBuilder.list()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return arrayList
    }

    /**
     * 作用：根据包名和路径查询特殊缓存的垃圾类型。
     * 参数：pkgName - 应用的包名，path - 文件路径。
     * 行为：执行数据库查询，查找匹配给定包名和路径的特殊缓存条目。
     * @return 返回匹配条目的缓存类型列表；没有匹配条目时返回null。
     */
    fun querySpPathType(pkgName: String?, path: String): List<String?>? {
        var list: MutableList<AggregationSpGarbageModel>? = null
        try {
            var replace: String? = null
            // For a storage root R, the path R/a/b is also looked up as /a/b, so a row stored in
            // either form matches.
            if (path.startsWith(CacheConstants.storageRoot)) {
                replace = path.replace(CacheConstants.storageRoot, "")
            }

            val queryBuilder = daoManager?.daoSession?.queryBuilder(
                AggregationSpGarbageModel::class.java
            )
            // A null package name leaves the package filter off, so matches from any package are
            // returned.
            if (pkgName != null && queryBuilder != null) {
                queryBuilder.where(com.ralvanix.assist.data.local.AggregationSpGarbageModelDao.Properties.PkgNameOrType.eq(pkgName))
            }
            if (replace != null) {
                if (queryBuilder != null) {
                    // whereOr groups the two path tests and ANDs the group with the package
                    // filter: package = p AND (path = full OR path = stripped).
                    queryBuilder.whereOr(com.ralvanix.assist.data.local.AggregationSpGarbageModelDao.Properties.Path.eq(path), com.ralvanix.assist.data.local.AggregationSpGarbageModelDao.Properties.Path.eq(replace))
                }
            } else if (queryBuilder != null) {
                queryBuilder.where(
                    com.ralvanix.assist.data.local.AggregationSpGarbageModelDao.Properties.Path.eq(
                        path
                    )
                )
            }
            if (queryBuilder != null) {
                list = queryBuilder.list()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // The result holds one cache type per matching row, in query order, with duplicates and
        // nulls kept; no match, a missing session or a failure all yield null rather than an empty
        // list.
        if (list != null && !list.isEmpty()) {
            val spGarbageType = ArrayList<String?>()
            for (model in list) {
                spGarbageType.add(model.cacheType)
            }
            return spGarbageType
        }
        return null
    }

    /**
     * 作用：根据文件路径和类型查询缓存的id值。
     * 参数：path - 文件路径，type - 缓存类型。
     * 行为：执行数据库查询，取第一个匹配给定路径和类型的缓存条目。
     * @return 返回一个Long值：第一个匹配条目的id值；没有匹配条目或id为空时返回-1。
     */
    private fun checkPath(path: String?, type: Int): Long {
        var arrayList: MutableList<AggregationGarbageModel>? = null
        try {
            val queryBuilder = daoManager?.daoSession?.queryBuilder(AggregationGarbageModel::class.java)
            if (queryBuilder != null) {
                queryBuilder.where(
                    Properties.Type.eq(type),
                    Properties.Path.eq(path)
                )
            }
            if (queryBuilder != null) {
                arrayList = queryBuilder.list()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // When several rows share the path and type, only the first one counts, and with no
        // orderBy set that is whichever row the database returns first.
        if (AppUtils.isEmpty3(arrayList)) {
            return -1
        }
        val aggregationGarbageModel = arrayList?.get(0)

        return aggregationGarbageModel?.id ?: -1
    }

    companion object {
        /**
         * Type column values used by the queries above: 1 for ordinary garbage and 2 for ad
         * garbage.
         */
        const val TYPE_GARBAGE: Int = 1
        const val TYPE_ADS_GARBAGE: Int = 2
        const val TYPE_SPECIAL_GARBAGE: Int = 3

        /**
         * 作用：应用包名到应用名称的映射表。
         */
        @JvmField
        val spPackageToName: Map<String, String> = mapOf()

        /**
         * 作用：根据包名返回对应的应用名称。
         * 参数：pkgName - 应用的包名。
         * 行为：查找静态映射表以获取应用的名称。
         * @return 应用名称String：如果找到则返回，否则返回"Unknown"。
         */
        fun getSpAppName(pkgName: String?): String {
            if (pkgName == null) {
                return "Unknown"
            }
            val str = spPackageToName.get(pkgName)
            return str ?: "Unknown"
        }
    }
}
