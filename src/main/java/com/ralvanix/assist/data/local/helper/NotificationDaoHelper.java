/*
 * Stores and reads captured notifications in the NOTIFICATION_INFO table. Every query is scoped to
 * the source type from getSourceType, which is 0 here. Raw SQL strings list package names over
 * all, read (IsOld = 1) or unread (IsOld = 0) rows, newest first; distinctList and distinctNews
 * then fetch one row per package through queryNoteByPkg. Deleting rows also deletes each row's
 * icon file from disk. Every method catches Throwable and falls back to false, 0, null or an empty
 * list.
 */
package com.ralvanix.assist.data.local.helper;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralvanix.assist.data.local.NotificationInfoDao;
import com.ralvanix.assist.data.model.NotificationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import s.b.a.k.h_2;
import s.b.a.k.j_2;

public class NotificationDaoHelper {
    /**
     * Column names come from the NotificationInfoDao properties, and the source type is read once,
     * when the helper is constructed. With getSourceType returning 0, the statement filters to
     * IsOld = 1 and source type 0, ordered by time descending.
     */
    public final String SQL_DISTINCT = new StringBuilder("SELECT DISTINCT ").append(NotificationInfoDao.Properties.PackageName.e).append(" FROM ").append("NOTIFICATION_INFO").append(" WHERE ").append(NotificationInfoDao.Properties.IsOld.e).append(" = 1 AND ").append(NotificationInfoDao.Properties.SourceType.e).append(" = ").append(getSourceType()).append(" ORDER BY ").append(NotificationInfoDao.Properties.Time.e).append(" DESC").toString();
    
    /**
     * Grouping by package and ordering by MAX(time) lists each package with unread rows once, the
     * one with the latest unread notification first. For example, rows (A, 10), (B, 20), (A, 30)
     * yield A then B.
     */
    public final String SQL_DISTINCT_NEWS = new StringBuilder("SELECT ").append(NotificationInfoDao.Properties.PackageName.e).append(" FROM ").append("NOTIFICATION_INFO").append(" WHERE ").append(NotificationInfoDao.Properties.IsOld.e).append(" = 0  AND ").append(NotificationInfoDao.Properties.SourceType.e).append(" = ").append(getSourceType()).append(" GROUP BY ").append(NotificationInfoDao.Properties.PackageName.e).append(" ORDER BY MAX(").append(NotificationInfoDao.Properties.Time.e).append(") DESC").toString();
       
    /**
     * Uses the same grouping as SQL_DISTINCT_NEWS but has no IsOld filter, so read and unread rows
     * both count toward each package's latest time.
     */
    public final String SQL_DISTINCT_ALL = new StringBuilder("SELECT ").append(NotificationInfoDao.Properties.PackageName.e).append(" FROM ").append("NOTIFICATION_INFO").append(" WHERE ").append(NotificationInfoDao.Properties.SourceType.e).append(" = ").append(getSourceType()).append(" GROUP BY ").append(NotificationInfoDao.Properties.PackageName.e).append(" ORDER BY MAX(").append(NotificationInfoDao.Properties.Time.e).append(") DESC").toString();

    public DaoManager daoManager = DaoManager.getInstance();

    /**
     * Returns the first row for the package with the given read flag and the current source type.
     * It returns null when the query fails or finds nothing. No ordering is set here, so which row
     * is first depends on the builder's result order.
     */
    private NotificationInfo queryNoteByPkg(String pkgName, boolean isOld) {
        List<NotificationInfo> infos = null;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.PackageName.a(pkgName);
            j_2 condition1 = NotificationInfoDao.Properties.IsOld.a(Boolean.valueOf(isOld));
            j_2[] conditions = new j_2[] { condition1, getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            infos = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (infos == null || infos.size() <= 0) {
            return null;
        }
        return (NotificationInfo) infos.get(0);
    }

    /**
     * A failed update is only logged, so setUpMsgIsOld goes on to the next row.
     */
    private void updateNotificationInfo(NotificationInfo info) {
        try {
            daoManager.getDaoSession().getNotificationInfoDao().update(info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Icon files are deleted before the rows. A file that fails to delete is logged and skipped,
     * and the rows are then removed in one deleteInTx call regardless.
     */
    public boolean delete(List<NotificationInfo> notificationInfos) {
        if (notificationInfos != null && !notificationInfos.isEmpty()) {
            for (NotificationInfo info : notificationInfos) {
                if (!TextUtils.isEmpty(info.getIcon())) {
                    File file = new File(info.getIcon());
                    try {
                        file.delete();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                daoManager.getDaoSession().getNotificationInfoDao().deleteInTx(notificationInfos);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        // Always true, including for null or empty input and after a logged failure.
        return true;
    }

    /**
     * The row is first looked up by id within the current source type. An id belonging to another
     * source type is neither deleted nor has its icon removed, and the result is false.
     */
    public boolean deleteOneById(Long id) {
        boolean res = false;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.Id.a(id);
            j_2[] conditions = new j_2[] { getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            List<NotificationInfo> infos = queryBuilder.d();
            if (infos != null && infos.size() > 0) {
                NotificationInfo info = (NotificationInfo) infos.get(0);
                if (!TextUtils.isEmpty(info.getIcon())) {
                    File file = new File(info.getIcon());
                    try {
                        file.delete();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // res becomes true only after the session delete returns; a throw from it leaves
                // false.
                daoManager.getDaoSession().delete(info);
                res = true;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        return res;
    }

    /**
     * Collects package names from SQL_DISTINCT_ALL in the SQL's order. On failure, the names read
     * so far are returned and the cursor is closed.
     */
    public List<String> distinctAllPkg() {
        Cursor cursor = null;
        ArrayList<String> pkgList = new ArrayList<String>();
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT_ALL, null);
            if (cursor.moveToFirst()) {
                do {
                    pkgList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            if (cursor == null) {
                return pkgList;
            }
            cursor.close();
            return pkgList;
        } catch (Throwable e) {
            e.printStackTrace();
            if (cursor == null) {
                return pkgList;
            }
            cursor.close();
            return pkgList;
        }
    }

    public List<NotificationInfo> distinctList() {
        ArrayList<String> pkgList = new ArrayList<String>();
        ArrayList<NotificationInfo> infos = new ArrayList<NotificationInfo>();
        Cursor cursor = null;
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // A null cursor from a failed rawQuery is skipped, leaving pkgList empty and the
            // result empty.
            if (!(cursor == null || !cursor.moveToFirst())) {
                do {
                    pkgList.add(cursor.getString(0));
                    cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading a column throws partway
            // through the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Each package costs one more query. A package whose read row cannot be fetched adds a
        // null entry, so the returned list may contain nulls.
        if (!pkgList.isEmpty()) {
            for (String pkgName : pkgList) {
                infos.add(queryNoteByPkg(pkgName, true));
            }
        }
        return infos;
    }

    public List<NotificationInfo> distinctNews() {
        ArrayList<String> unReadPkgList = new ArrayList<String>();
        ArrayList<NotificationInfo> infos = new ArrayList<NotificationInfo>();
        Cursor cursor = null;
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT_NEWS, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (!(cursor == null || !cursor.moveToFirst())) {
                do {
                    unReadPkgList.add(cursor.getString(0));
                    cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!unReadPkgList.isEmpty()) {
            for (String pkgName : unReadPkgList) {
                // Passing false matches the IsOld = 0 filter of SQL_DISTINCT_NEWS, so each entry
                // is an unread row of that package. A failed lookup adds null.
                infos.add(queryNoteByPkg(pkgName, false));
            }
        }
        infos.size();
        return infos;
    }
    
    /**
     * Gives the same package order as distinctNews but skips the per-package row lookups,
     * returning only the names.
     */
    public ArrayList<String> distinctNewsPkg() {
        Cursor cursor = null;
        ArrayList<String> unreadPkgList = new ArrayList<String>();
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT_NEWS, null);
            if (cursor.moveToFirst()) {
                do {
                    unreadPkgList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            if (cursor == null) {
                return unreadPkgList;
            }
            cursor.close();
            return unreadPkgList;
        } catch (Throwable e) {
            e.printStackTrace();
            if (cursor == null) {
                return unreadPkgList;
            }
            cursor.close();
            return unreadPkgList;
        }
    }

    /**
     * Fixed at 0 here. The value feeds both the raw SQL fields at construction and
     * getSourceTypeWhere on every builder query, so the two filters agree only while it keeps
     * returning the same value.
     */
    public int getSourceType() {
        return 0;
    }

    /**
     * Added to every builder query, so only rows of this helper's source type are read, counted or
     * changed.
     */
    public j_2 getSourceTypeWhere() {
        return NotificationInfoDao.Properties.SourceType.a(Integer.valueOf(getSourceType()));
    }
    
    /**
     * True when at least one row of this source type exists. A failed count leaves count at 0 and
     * gives false.
     */
    public boolean hasMsg() {
        boolean res = false;
        long count = 0;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = getSourceTypeWhere();
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            count = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (count > 0) {
            res = true;
        }
        return res;
    }

    /**
     * Same test as hasMsg, restricted to unread rows (IsOld false).
     */
    public boolean hasNewMsg() {
        boolean res = false;
        long count = 0;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.IsOld.a(Boolean.valueOf(false));
            j_2[] conditions = new j_2[] { getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            count = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (count > 0) {
            res = true;
        }
        return res;
    }
    
    /**
     * Builds the row with the current source type, so it shows up in this helper's queries. Any
     * insert result other than -1 counts as success, and a thrown exception gives false.
     */
    public boolean insertLocalApp(String packageName, String title, String text, String pathIcon, long sendTime, String key) {
        boolean insert = false;
        try {
            if (daoManager.getDaoSession().getNotificationInfoDao().insert(new NotificationInfo(packageName, title, text, pathIcon, sendTime, key, getSourceType())) != -1) {
                insert = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return insert;
    }

    @Deprecated
    public boolean insertLocalApp(NotificationInfo info) {
        boolean insert = false;
        try {
            if (daoManager.getDaoSession().getNotificationInfoDao().insert(info) != -1) {
                insert = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return insert;
    }

    /**
     * Returns every row of this source type. Null, not an empty list, is returned when the query
     * fails.
     */
    public List<NotificationInfo> queryAllNote() {
        List<NotificationInfo> infoList = null;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = getSourceTypeWhere();
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            queryBuilder.a(NotificationInfoDao.Properties.Id);
            infoList = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * Counts every row of this source type. A failure yields 0.
     */
    public long queryCount() {
        long count = 0;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = getSourceTypeWhere();
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            count = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Counts unread rows of this source type; hasNewMsg runs the same count and reduces it to a
     * boolean.
     */
    public long queryNewCount() {
        long count = 0;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.IsOld.a(Boolean.valueOf(false));
            j_2[] conditions = new j_2[] { getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            count = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * The isOld flag chooses read or unread rows of this source type. The method returns the first
     * row the builder yields, or null on failure or when there is none.
     */
    public NotificationInfo queryNewInfo(boolean isOld) {
        List<NotificationInfo> infos = null;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.IsOld.a(Boolean.valueOf(isOld));
            j_2[] conditions = new j_2[] { getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            queryBuilder.a(NotificationInfoDao.Properties.Id);
            // only a single row is needed
            queryBuilder.g = 1;
            infos = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        return (NotificationInfo) infos.get(0);
    }

    /**
     * Counts all rows for the package within this source type, read and unread together.
     */
    public long queryNoteCountByPkg(String pkg) {
        long count = 0;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.PackageName.a(pkg);
            j_2[] conditions = new j_2[] { getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            count = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return count;
    }
    
    /**
     * Same as the one-argument count but narrowed to read or unread rows of the package.
     */
    public long queryNoteCountByPkg(String pkg, boolean isOld) {
        long count = 0;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.PackageName.a(pkg);
            j_2 condition1 = NotificationInfoDao.Properties.IsOld.a(Boolean.valueOf(isOld));
            j_2[] conditions = new j_2[] { condition1, getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            count = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns all rows for the package with the given read flag, with Time passed to the builder
     * along with the filter. Null signals failure.
     */
    public List<NotificationInfo> queryNotesByPkg(String pkg, boolean isOld) {
        List<NotificationInfo> infos = null;
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = NotificationInfoDao.Properties.PackageName.a(pkg);
            j_2 condition1 = NotificationInfoDao.Properties.IsOld.a(Boolean.valueOf(isOld));
            j_2[] conditions = new j_2[] { condition1, getSourceTypeWhere() };
            queryBuilder.a_10.a(condition, conditions);
            queryBuilder.a(NotificationInfoDao.Properties.Time);
            infos = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return infos;
    }
    
    /**
     * Updates rows of this source type one at a time through updateNotificationInfo, so a failed
     * update does not stop the others. Throwable::toString is passed as the second argument; it
     * only builds a string and keeps nothing.
     */
    public void setUpMsgIsOld() {
        try {
            h_2<NotificationInfo> queryBuilder = daoManager.getDaoSession().queryBuilder(NotificationInfo.class);
            j_2 condition = getSourceTypeWhere();
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            // mark every matching notification as read once the query emits
            queryBuilder.e().a().a(list -> {
                for (NotificationInfo info : list) {
                    // Setting IsOld true moves the row out of the unread set used by
                    // SQL_DISTINCT_NEWS, hasNewMsg and queryNewCount and into the read set used by
                    // SQL_DISTINCT.
                    info.setIsOld(true);
                    updateNotificationInfo(info);
                }
            }, Throwable::toString);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
