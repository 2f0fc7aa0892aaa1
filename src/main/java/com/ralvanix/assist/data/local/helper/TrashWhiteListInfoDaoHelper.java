/*
 * Keeps a greenDAO table of whitelist entries (TrashWhiteListInfo) behind a lazily created
 * singleton and serves it to callers through upserts, lookups, counts and deletes. The single-item
 * add methods first look up a matching row and reuse it, fill in its fields and a fresh timestamp,
 * then hand it to insertOrReplace. The query methods filter by trash type, package, path or cache
 * type, usually oldest first. The map builders key those rows by path or package and can merge in
 * extra paths from DataManager. Most database work sits in try blocks that print the Throwable, so
 * a failure yields null, zero, an empty map or no change.
 */
package com.ralvanix.assist.data.local.helper;

import android.text.TextUtils;

import com.ralvanix.assist.data.local.TrashWhiteListInfoDao;
import com.ralvanix.assist.data.model.TrashChild;
import com.ralvanix.assist.data.model.TrashWhiteListInfo;
import com.ralvanix.assist.data.model.TrasjChildDetails;

import app.cache.garbage.DataManager;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 白名单
 */
public class TrashWhiteListInfoDaoHelper {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a reference
     * to a half-built instance.
     */
    public volatile static TrashWhiteListInfoDaoHelper singleton = null;

    /**
     * Set once in the constructor; every query and the getDao lookup obtain their session through
     * it.
     */
    public DaoManager daoManager;

    public TrashWhiteListInfoDaoHelper() {
        this.daoManager = DaoManager.getInstance();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static TrashWhiteListInfoDaoHelper getInstance() {
        if (singleton == null) {
            synchronized (TrashWhiteListInfoDaoHelper.class) {
                if (singleton == null) {
                    singleton = new TrashWhiteListInfoDaoHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Upsert keyed on path plus package: when query finds a row, that loaded entity is reused, so
     * insertOrReplace overwrites it instead of adding a second entry for the same pair.
     */
    public void add(TrashChild trashChild) {
        TrashWhiteListInfo trashWhiteListInfo = query(trashChild.path, trashChild.getPackageName());
        if (trashWhiteListInfo == null) {
            trashWhiteListInfo = new TrashWhiteListInfo();
        }
        trashWhiteListInfo.setName(trashChild.getName());
        trashWhiteListInfo.setPath(trashChild.getPath());
        trashWhiteListInfo.setPackageName(trashChild.getPackageName());
        trashWhiteListInfo.setTrashType(trashChild.getTrashType());
        // Refreshed on every add; the list queries sort by this column ascending, so a re-added
        // entry moves to the end.
        trashWhiteListInfo.setTimestamp(System.currentTimeMillis());
        TrashWhiteListInfoDaoHelper.getInstance().insert(trashWhiteListInfo);
    }

    /**
     * Same upsert as the TrashChild version, but the stored name prefers the cache type name. For
     * example, a cache type name of "" or null falls back to getName(), while "X" is stored as
     * "X".
     */
    public void add(TrasjChildDetails trasjChildDetails) {
        TrashWhiteListInfo trashWhiteListInfo = query(trasjChildDetails.getPath(), trasjChildDetails.getPackageName());
        if (trashWhiteListInfo == null) {
            trashWhiteListInfo = new TrashWhiteListInfo();
        }
        if(!TextUtils.isEmpty(trasjChildDetails.getCacheTypeName())) {
            trashWhiteListInfo.setName(trasjChildDetails.getCacheTypeName());
        }else{
            trashWhiteListInfo.setName(trasjChildDetails.getName());
        }
        trashWhiteListInfo.setCacheType(trasjChildDetails.getCacheType());
        trashWhiteListInfo.setPath(trasjChildDetails.getPath());
        trashWhiteListInfo.setPackageName(trasjChildDetails.getPackageName());
        trashWhiteListInfo.setTrashType(trasjChildDetails.getTrashType());
        trashWhiteListInfo.setTimestamp(System.currentTimeMillis());
        TrashWhiteListInfoDaoHelper.getInstance().insert(trashWhiteListInfo);
    }

    /**
     * Like add(TrashChild), except the caller supplies the path used for both lookup and storage,
     * and the cache type is copied too.
     */
    public void addByPath(TrashChild trashChild, String path) {
        TrashWhiteListInfo trashWhiteListInfo = query(path, trashChild.getPackageName());
        if (trashWhiteListInfo == null) {
            trashWhiteListInfo = new TrashWhiteListInfo();
        }
        trashWhiteListInfo.setName(trashChild.getName());
        trashWhiteListInfo.setPath(path);
        trashWhiteListInfo.setPackageName(trashChild.getPackageName());
        trashWhiteListInfo.setTrashType(trashChild.getTrashType());
        trashWhiteListInfo.setCacheType(trashChild.getCacheType());
        trashWhiteListInfo.setTimestamp(System.currentTimeMillis());
        TrashWhiteListInfoDaoHelper.getInstance().insert(trashWhiteListInfo);
    }

    /**
     * Returns without touching the database when nothing exists at the path. The lookup is by path
     * plus trash type rather than package, and the package is stored as null, so only the
     * null-aware package lookups and deletes match this row later.
     */
    public void addFile(String path, int trashType) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        TrashWhiteListInfo trashWhiteListInfo = query(path, trashType);
        if (trashWhiteListInfo == null) {
            trashWhiteListInfo = new TrashWhiteListInfo();
        }
        trashWhiteListInfo.setName(file.getName());
        trashWhiteListInfo.setPath(path);
        trashWhiteListInfo.setPackageName(null);
        trashWhiteListInfo.setTrashType(trashType);
        trashWhiteListInfo.setTimestamp(System.currentTimeMillis());
        TrashWhiteListInfoDaoHelper.getInstance().insert(trashWhiteListInfo);
    }

    /**
     * Unlike the single-item adds, this makes no lookup: each path becomes a new entity, all
     * sharing one timestamp, and they are written together in one transaction by insertTx. An
     * empty list inserts nothing.
     */
    public void addNewByPathList(TrashChild trashChild, List<String> pathList) {
        List<TrashWhiteListInfo> trashWhiteListInfoList = new ArrayList<>();
        long timestamp = System.currentTimeMillis();
        for (String path : pathList) {
            TrashWhiteListInfo trashWhiteListInfo = new TrashWhiteListInfo();
            trashWhiteListInfo.setName(trashChild.getName());
            trashWhiteListInfo.setPath(path);
            trashWhiteListInfo.setPackageName(trashChild.getPackageName());
            trashWhiteListInfo.setTrashType(trashChild.getTrashType());
            trashWhiteListInfo.setCacheType(trashChild.getCacheType());
            trashWhiteListInfo.setTimestamp(timestamp);
            trashWhiteListInfoList.add(trashWhiteListInfo);
        }
        TrashWhiteListInfoDaoHelper.getInstance().insertTx(trashWhiteListInfoList);
    }

    /**
     * True when at least one row has this package; a failed query leaves the list null, which
     * reads as false.
     */
    public boolean containByPackageName(String packageName) {
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            trashWhiteListInfoList = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class)
                    .where(TrashWhiteListInfoDao.Properties.PackageName.eq(packageName))
                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return !(null == trashWhiteListInfoList || trashWhiteListInfoList.isEmpty());
    }

    /**
     * Returns 0 both for an empty table and for a failed query.
     */
    public long count() {
        long count = 0;
        try {
            QueryBuilder<TrashWhiteListInfo> qb = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class);
            count = qb.count();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return count;
    }

    /**
     * Does nothing when getDao returns null.
     */
    public void delete(TrashWhiteListInfo trashWhiteListInfo) {
        try {
            TrashWhiteListInfoDao dao = getDao();
            if (dao != null) {
                dao.delete(trashWhiteListInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null makes getAdInfoMap read type-33 rows for every package.
     */
    public Map<String, TrashWhiteListInfo> getAdInfoMap() {
        return getAdInfoMap(null);
    }

    /**
     * Because queryAllFileType sorts oldest first and later puts replace earlier ones, the newest
     * row wins when two rows share a path.
     */
    public Map<String, TrashWhiteListInfo> getAllFileTypeInfoMap() {
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        List<TrashWhiteListInfo> infoList = queryAllFileType();
        if (infoList != null && !infoList.isEmpty()) {
            for (TrashWhiteListInfo i : infoList) {
                map.put(i.getPath(), i);
            }
        }
        return map;
    }

    /**
     * Maps type-4 rows by path. query already catches its own errors and returns null, which the
     * null check here covers.
     */
    public Map<String, TrashWhiteListInfo> getApkInfoMap() {
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        try {
            List<TrashWhiteListInfo> apkInfoList = query(4);
            if (apkInfoList != null && !apkInfoList.isEmpty()) {
                for (TrashWhiteListInfo i : apkInfoList) {
                    map.put(i.getPath(), i);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return map;
    }

    public Map<String, TrashWhiteListInfo> getCacheInfoMap() {
        return getCacheInfoMap(null);
    }

    /**
     * Keyed by package rather than path. Rows of type 1 with cache type "Special_Format_Cache" are
     * read oldest first, so with duplicates the newest row for a package is kept. A HashMap also
     * accepts a null package as a key.
     */
    public Map<String, TrashWhiteListInfo> getLogCacheInfoMapByPkg() {
        List<TrashWhiteListInfo> trashWhiteLists = queryByCacheType(1, "Special_Format_Cache");
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        if (AppUtils.notEmpty(trashWhiteLists)) {
            for (TrashWhiteListInfo info : trashWhiteLists) {

                map.put(info.getPackageName(), info);
            }
        }
        return map;
    }

    /**
     * Rows whose trash type is not 33 count one each; type-33 rows count once per distinct cache
     * type. Example: 5 other rows plus type-33 rows with cache types A, A, B and null give 5 + 3 =
     * 8, because SQL groups the nulls together.
     */
    public long getShowCount() {
        long count1 = 0;
        long count2 = 0;
        try {
            QueryBuilder<TrashWhiteListInfo> qb = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class);
            // If the grouped query below throws, count1 has already been set, so the result falls
            // back to count1 + 0.
            count1 = qb.where(TrashWhiteListInfoDao.Properties.TrashType.notEq(33))
                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).count();
            /* 分类统计*/
            TrashWhiteListInfoDao dao = getDao();
            // A raw fragment joined by AND to the type condition: the leading 1 is an always-true
            // predicate that keeps the WHERE clause valid, and the GROUP BY that follows collapses
            // the rows to one per cache type.
            String sql = " 1 GROUP BY " + TrashWhiteListInfoDao.Properties.CacheType.columnName;
            QueryBuilder<TrashWhiteListInfo> builder = dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.TrashType.eq(33), new WhereCondition.StringCondition(sql));
            List<TrashWhiteListInfo> lists = builder.build().list();
            // The number of groups returned, not the number of type-33 rows.
            count2 = lists.size();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return count1 + count2;
    }

    /**
     * insertOrReplace replaces a row with the same key, which is what makes the add methods' reuse
     * of a looked-up entity an update.
     */
    public void insert(TrashWhiteListInfo trashWhiteListInfo) {
        try {
            TrashWhiteListInfoDao dao = getDao();
            if (dao != null) {
                dao.insertOrReplace(trashWhiteListInfo);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * insertInTx writes the whole list in one transaction using plain inserts, not replaces.
     */
    public void insertTx(List<TrashWhiteListInfo> list) {
        try {
            TrashWhiteListInfoDao dao = getDao();
            if (dao != null) {
                dao.insertInTx(list);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Rows matching both trash type and package, oldest first; null when the query fails.
     */
    public List<TrashWhiteListInfo> query(int trashType, String packageName) {
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            trashWhiteListInfoList = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class)
                    .where(TrashWhiteListInfoDao.Properties.TrashType.eq(trashType)
                            , TrashWhiteListInfoDao.Properties.PackageName.eq(packageName))

                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return trashWhiteListInfoList;
    }

    /**
     * Every row, oldest first; null on failure.
     */
    public List<TrashWhiteListInfo> queryAll() {
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            trashWhiteListInfoList = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class)
                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return trashWhiteListInfoList;
    }

    /**
     * Rows whose trash type is any of the five listed values, oldest first.
     */
    public List<TrashWhiteListInfo> queryAllFileType() {
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            trashWhiteListInfoList = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class)
                    .whereOr(TrashWhiteListInfoDao.Properties.TrashType.eq(6),
                            TrashWhiteListInfoDao.Properties.TrashType.eq(9),
                            TrashWhiteListInfoDao.Properties.TrashType.eq(10),
                            TrashWhiteListInfoDao.Properties.TrashType.eq(8),
                            TrashWhiteListInfoDao.Properties.TrashType.eq(4)
                    )
                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return trashWhiteListInfoList;
    }

    /**
     * A null argument becomes an IS NULL condition, because an SQL equality test against NULL
     * never matches. With no sort order, the first row returned is not fixed when several match.
     */
    public TrashWhiteListInfo query(String path, String packageName) {
        TrashWhiteListInfo trashWhiteListInfo;
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            TrashWhiteListInfoDao dao = getDao();
            WhereCondition property = null == path
                    ? TrashWhiteListInfoDao.Properties.Path.isNull()
                    : TrashWhiteListInfoDao.Properties.Path.eq(path);
            WhereCondition packageNameProperty = null == packageName
                    ? TrashWhiteListInfoDao.Properties.PackageName.isNull()
                    : TrashWhiteListInfoDao.Properties.PackageName.eq(packageName);

            QueryBuilder<TrashWhiteListInfo> builder =
                    dao.queryBuilder().where(property, packageNameProperty);
            trashWhiteListInfoList = builder.list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Both a failed query (null list) and no match give null, which the add methods take as
        // the cue to create a new entity.
        if (trashWhiteListInfoList != null && !trashWhiteListInfoList.isEmpty()) {
            trashWhiteListInfo = trashWhiteListInfoList.get(0);
        } else {
            trashWhiteListInfo = null;
        }
        return trashWhiteListInfo;
    }

    /**
     * Same null-aware path test as the package lookup, but paired with the trash type; addFile
     * uses it.
     */
    public TrashWhiteListInfo query(String path, int trashType) {
        TrashWhiteListInfo trashWhiteListInfo;
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            TrashWhiteListInfoDao dao = getDao();
            WhereCondition property = null == path
                    ? TrashWhiteListInfoDao.Properties.Path.isNull()
                    : TrashWhiteListInfoDao.Properties.Path.eq(path);
            WhereCondition trashTypeProperty = TrashWhiteListInfoDao.Properties.TrashType.eq(trashType);

            QueryBuilder<TrashWhiteListInfo> builder =
                    dao.queryBuilder().where(property, trashTypeProperty);
            trashWhiteListInfoList = builder.list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (trashWhiteListInfoList != null && !trashWhiteListInfoList.isEmpty()) {
            trashWhiteListInfo = trashWhiteListInfoList.get(0);
        } else {
            trashWhiteListInfo = null;
        }
        return trashWhiteListInfo;
    }

    /**
     * Rows with this trash type and cache type, oldest first; null on failure.
     */
    public List<TrashWhiteListInfo> queryByCacheType(int trashType, String cacheType) {
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            trashWhiteListInfoList = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class)
                    .where(TrashWhiteListInfoDao.Properties.TrashType.eq(trashType)
                            , TrashWhiteListInfoDao.Properties.CacheType.eq(cacheType))
                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return trashWhiteListInfoList;
    }

    /**
     * Uses the same null-aware conditions as query(path, packageName), but deletes every matching
     * row rather than only the first.
     */
    public void remove(String path, String packageName) {
        try {
            WhereCondition property = null == path
                    ? TrashWhiteListInfoDao.Properties.Path.isNull()
                    : TrashWhiteListInfoDao.Properties.Path.eq(path);
            WhereCondition packageNameProperty = null == packageName
                    ? TrashWhiteListInfoDao.Properties.PackageName.isNull()
                    : TrashWhiteListInfoDao.Properties.PackageName.eq(packageName);

            TrashWhiteListInfoDao dao = getDao();
            // 查询构建
            QueryBuilder<TrashWhiteListInfo> qb = dao.queryBuilder().where(property, packageNameProperty);
            // 删除
            DeleteQuery<TrashWhiteListInfo> bd = qb.buildDelete();
            // Runs the SQL delete without detaching entities, so instances already held in the
            // session cache are not removed from it.
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Deletes every row that has both this cache type and this trash type.
     */
    public void removeAllByCacheType(String cacheType, int trashType) {
        try {
            WhereCondition cacheTypeProperty = TrashWhiteListInfoDao.Properties.CacheType.eq(cacheType);
            WhereCondition trashTypeProperty = TrashWhiteListInfoDao.Properties.TrashType.eq(trashType);

            TrashWhiteListInfoDao dao = getDao();
            // 查询构建
            QueryBuilder<TrashWhiteListInfo> qb = dao.queryBuilder().where(cacheTypeProperty, trashTypeProperty);
            // 删除
            DeleteQuery<TrashWhiteListInfo> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Type-33 rows for all packages (null or empty name) or for one package go in first, keyed by
     * path. Each path from DataManager.getPaths(4) is then added as a bare entity holding only
     * that path, replacing any database row with the same path.
     */
    public Map<String, TrashWhiteListInfo> getAdInfoMap(String packagename) {
        List<TrashWhiteListInfo> infoList;
        if (TextUtils.isEmpty(packagename)) {
            infoList = query(33);
        } else {
            infoList = query(33, packagename);
        }
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        if (infoList != null && !infoList.isEmpty()) {
            for (TrashWhiteListInfo i : infoList) {
                map.put(i.getPath(), i);
            }
        }
        try {
            // Any error in this block leaves the database entries already in the map.
            List<String> pathList = DataManager.getInstance().getPaths(4);

            if (AppUtils.notEmpty(pathList)) {
                for (String s : pathList) {
                    TrashWhiteListInfo i = new TrashWhiteListInfo();
                    i.setPath(s);
                    map.put(s, i);
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return map;
    }

    /**
     * Follows the pattern of getAdInfoMap, with trash type 1 and DataManager.getPaths(2). Rows
     * with an empty or null path are skipped here, while getAdInfoMap does not skip them.
     */
    public Map<String, TrashWhiteListInfo> getCacheInfoMap(String packageName) {
        List<TrashWhiteListInfo> infoList;
        if (TextUtils.isEmpty(packageName)) {
            infoList = query(1);
        } else {
            infoList = query(1, packageName);
        }
        Map<String, TrashWhiteListInfo> map = new HashMap<>();
        if (AppUtils.notEmpty(infoList)) {
            for (TrashWhiteListInfo i : infoList) {
                if (!TextUtils.isEmpty(i.getPath())) {
                    map.put(i.getPath(), i);
                }
            }
        }

        try {
            List<String> pathList = DataManager.getInstance().getPaths(2);

            // A null or empty path list adds nothing.
            if (pathList == null || pathList.isEmpty()) {
            } else {
                for (String s : pathList) {
                    TrashWhiteListInfo i = new TrashWhiteListInfo();
                    i.setPath(s);
                    map.put(s, i);
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return map;
    }

    /**
     * Returns null when getting the session or DAO throws. Callers that check for null skip their
     * work; the others fail inside their own try blocks, which catch the error.
     */
    private TrashWhiteListInfoDao getDao() {
        TrashWhiteListInfoDao dao = null;
        try {
            dao = daoManager.getDaoSession().getTrashWhiteListInfoDao();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return dao;
    }

    /**
     * Deletes the row with this primary key in one delete statement.
     */
    public void remove(long id) {
        try {
            TrashWhiteListInfoDao dao = getDao();
            QueryBuilder<TrashWhiteListInfo> qb = dao.queryBuilder().where(TrashWhiteListInfoDao.Properties.Id.eq(id));
            // 删除
            DeleteQuery<TrashWhiteListInfo> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Rows of one trash type, oldest first; the map builders use it with types 1, 4 and 33.
     */
    public List<TrashWhiteListInfo> query(int trashType) {
        List<TrashWhiteListInfo> trashWhiteListInfoList = null;
        try {
            trashWhiteListInfoList = daoManager.getDaoSession().queryBuilder(TrashWhiteListInfo.class)
                    .where(TrashWhiteListInfoDao.Properties.TrashType.eq(trashType))
                    .orderAsc(TrashWhiteListInfoDao.Properties.Timestamp).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return trashWhiteListInfoList;
    }
}
