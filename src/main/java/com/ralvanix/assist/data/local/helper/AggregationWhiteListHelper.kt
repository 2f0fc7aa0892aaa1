/*
 * Keeps whitelist path entries in one greenDAO table, with four lists told apart by a Type column
 * whose values are the companion constants. insertWhiteList replaces a whole list: inside one
 * session transaction it deletes all rows of that type and then inserts the new rows. getWhiteList
 * reads back only the path strings of one type. Failures are swallowed throughout, so reads fall
 * back to an empty list and writes do nothing. Each list's version number lives in PreferenceStore
 * rather than in the database.
 */
package com.ralvanix.assist.data.local.helper

import app.util.PreferenceStore
import com.ralvanix.assist.data.local.AggregationWhitelistModelDao
import com.ralvanix.assist.data.model.AggregationWhitelistModel
import org.greenrobot.greendao.query.QueryBuilder

class AggregationWhiteListHelper {

    @JvmField
    var daoManager: DaoManager? = null

    init {
        daoManager = DaoManager.getInstance()
    }

    private val aggregationWhitelistModelDao: AggregationWhitelistModelDao?
        get() = daoManager?.daoSession?.getAggregationWhitelistModelDao()

    /**
     * 作用：删除特定类型的白名单条目。
     * 参数：type   表示需要删除的白名单类型。
     * 行为：创建一个针对特定类型白名单的删除查询，并执行该删除操作。
     */
    private fun deleteWhiteListAll(type: Int) {
        // Errors are swallowed, so when this runs from insertWhiteList a failed delete does not
        // stop the insert that follows.
        try {
            val aggregationWhitelistModelDao1 = aggregationWhitelistModelDao
            if (aggregationWhitelistModelDao1 != null) {
                val queryBuilder = aggregationWhitelistModelDao1.queryBuilder()
                if (queryBuilder != null) {
                    queryBuilder.where(AggregationWhitelistModelDao.Properties.Type.eq(type))

                    val deleteQuery = queryBuilder.buildDelete()
                    if (deleteQuery != null) {
                        // executeDelete also detaches the removed entities from the session's
                        // identity scope, so cached entity objects for those rows are dropped as
                        // well.
                        deleteQuery.executeDelete()
                    }
                }
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * 作用：获取广告垃圾包白名单的版本号。
     * 行为：从偏好设置中获取版本号，默认为-1L。
     * @return 返回一个Long值：包含广告垃圾包白名单的版本号。
     */
    fun getAdsGarbagePackageWhiteListVersion(): Long? {
        return PreferenceStore.getInstance().getLong("ads_garbage_package_whitelist", -1L)
    }

    /**
     * 作用：获取广告垃圾白名单的版本号。
     * 行为：从偏好设置中获取版本号，默认为-1L。
     * @return 返回一个Long值：包含广告垃圾白名单的版本号。
     */
    fun getAdsGarbageWhiteListVersion(): Long? {
        return PreferenceStore.getInstance().getLong("ads_garbage_whitelist", -1L)
    }

    /**
     * 作用：获取垃圾包白名单的版本号。
     * 行为：从偏好设置中获取版本号，默认为-1L。
     * @return 返回一个Long值：包含垃圾包白名单的版本号。
     */
    fun getGarbagePackageWhiteListVersion(): Long? {
        return PreferenceStore.getInstance().getLong("version_garbage_package_whitelist", -1L)
    }

    /**
     * 作用：获取垃圾白名单的版本号。
     * 行为：从偏好设置中获取版本号，默认为-1L。
     * @return 返回一个Long值：包含垃圾白名单的版本号。
     */
    fun getGarbageWhiteListVersion(): Long? {
        return PreferenceStore.getInstance().getLong("garbage_whitelist", -1L)
    }

    /**
     * 作用：获取特定类型的白名单列表。
     * 参数：type : 需要获取的白名单类型。
     * 行为：从数据库中查询所有指定类型的白名单条目，并返回路径信息的列表。
     * @return 返回一个包含路径信息的ArrayList：包含所有匹配给定白名单类型的路径信息。
     */
    fun getWhiteList(type: Int): ArrayList<String> {
        try {
            val mutableListOf: MutableList<AggregationWhitelistModel>?
            val aggregationWhitelistModelDao1 = aggregationWhitelistModelDao

            var queryBuilder: QueryBuilder<AggregationWhitelistModel>? = null
            if (aggregationWhitelistModelDao1 != null) {
                queryBuilder = aggregationWhitelistModelDao1.queryBuilder()
            }
            if (queryBuilder != null) {
                queryBuilder.where(AggregationWhitelistModelDao.Properties.Type.eq(type))
                mutableListOf = queryBuilder.list()
            } else {
                mutableListOf = null
            }
            val arrayList = ArrayList<String>()
            mutableListOf?.forEach { it ->
                arrayList.add(it.path)
            }
            // Only the path of each row is kept; a missing DAO gives an empty list, and any
            // exception during the query or the copy discards partial results and returns a new
            // empty list.
            return arrayList
        } catch (th: Throwable) {
            return ArrayList<String>()
        }
    }

    /**
     * 作用：将白名单列表插入到数据库中。
     * 参数：list：需要插入的白名单列表；type：需要插入的白名单类型。
     * 行为：在数据库的事务中，首先删除所有指定类型的旧白名单，然后添加新的白名单列表。
     */
    fun insertWhiteList(list: ArrayList<AggregationWhitelistModel>, type: Int) {
        try {
            // Running the delete and the insert in one transaction swaps a type's list as a unit;
            // rows of other types are untouched.
            daoManager?.daoSession?.runInTx {
                try {
                    deleteWhiteListAll(type)
                    aggregationWhitelistModelDao?.insertOrReplaceInTx(list)
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        } catch (th: Throwable) {
        }
    }

    companion object {
        /**
         * Type column values accepted by getWhiteList and insertWhiteList, one per whitelist kind.
         */
        const val TYPE_GARBAGE_PACKAGE_WHITELIST: Int = 1
        const val TYPE_GARBAGE_WHITELIST: Int = 2
        const val TYPE_ADS_GARBAGE_PACKAGE_WHITELIST: Int = 3
        const val TYPE_ADS_GARBAGE_WHITELIST: Int = 4
    }
}
