/*
 * Keeps notification records for the information protection feature in a greenDAO table, reached
 * through the session that DaoManager provides. Rows come in through insertLocalApp, setUpMsgIsOld
 * rewrites them with setIsOld(true), and clearAllNote, delete and deleteOneById remove them, the
 * last two also erasing the icon file each row points to. The list views first run raw SQL for
 * package names and then fetch one row per package through queryNoteByPkg, so the SQL's IsOld
 * value and the flag passed to that lookup must agree. Nearly every method catches Throwable,
 * prints it and falls back to null, false, zero or an empty list.
 */
package com.ralvanix.assist.data.local.helper;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralvanix.assist.data.local.InformationProtectionNotificationDao;
import com.ralvanix.assist.data.model.InformationProtectionNotification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 信息保护消息
 */

public class InformationProtectionNotificationDaoHelper {

    /**
     * Package names of rows stored with IsOld equal to 1, each name listed once, newest Time
     * first. The table name is written out literally and has to match the entity's table; if this
     * query fails, distinctList catches it and returns an empty list.
     */
    public static final String SQL_DISTINCT = "SELECT DISTINCT "
            + InformationProtectionNotificationDao.Properties.PackageName.e + " FROM " + "INFORMATION_PROTECTION_NOTIFICATION"
            + " WHERE "
            + InformationProtectionNotificationDao.Properties.IsOld.e + " = 1"
            + " ORDER BY "
            + InformationProtectionNotificationDao.Properties.Time.e + " DESC";
    /**
     * One row per package among rows with IsOld equal to 0, ordered by each package's latest Time.
     * Example: package A at times 5 and 9 and package B at time 7 give A (max 9) before B (max 7).
     * GROUP BY is what lets ORDER BY take MAX over each package's rows.
     */
    public static final String SQL_DISTINCT_NEWS = "SELECT "
            + InformationProtectionNotificationDao.Properties.PackageName.e + " FROM " + "INFORMATION_PROTECTION_NOTIFICATION"
            + " WHERE "
            + InformationProtectionNotificationDao.Properties.IsOld.e + " = 0"
            + " GROUP BY " + InformationProtectionNotificationDao.Properties.PackageName.e
            + " ORDER BY " + "MAX(" + InformationProtectionNotificationDao.Properties.Time.e + ")" + " DESC";

    /**
     * Every method below reaches the database through this field's getDaoSession().
     */
    public DaoManager daoManager = DaoManager.getInstance();

    /**
     * 全部删除
     */
    public void clearAllNote() {
        // Removes rows only; the icon files that delete and deleteOneById erase are not touched
        // here.
        daoManager.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                daoManager.getDaoSession().deleteAll(InformationProtectionNotification.class);
            }
        });
    }

    /**
     * Erases each row's icon file first, then deletes all given rows in one deleteInTx call; a
     * null or empty list does nothing.
     */
    public boolean delete(List<InformationProtectionNotification> list) {
        if (list == null || list.isEmpty()) return true;

        for (InformationProtectionNotification one: list) {
            // Rows with a null or empty icon path are skipped, so no File is built from an empty
            // path. A file that cannot be deleted stops neither the loop nor the row deletion
            // below.
            if (!TextUtils.isEmpty(one.getIcon())) {
                File file = new File(one.getIcon());
                try {
                    file.delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            daoManager.getDaoSession().getInformationProtectionNotificationDao().deleteInTx(list);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Fetches rows through a condition on the Id property and the given id, then removes only the
     * first row returned, together with its icon file. Gives false when the lookup throws, returns
     * nothing, or the delete itself throws.
     */
    public boolean deleteOneById(Long id) {
        boolean result = false;
        List<InformationProtectionNotification> list = null;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder = daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);
            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.Id.a(id));
            list = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A failed lookup leaves list null, which this check turns into a false result instead of
        // an exception.
        try {
            if (list != null && list.size() > 0) {
                InformationProtectionNotification protectionNotification = list.get(0);
                if (!TextUtils.isEmpty(protectionNotification.getIcon())) {
                    File file = new File(protectionNotification.getIcon());
                    try {
                        file.delete();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                daoManager.getDaoSession().delete(protectionNotification);
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works in two steps: SQL_DISTINCT collects package names, and the cursor is closed in finally
     * before any further query runs; then each name is looked up with isOld true, pairing with the
     * = 1 filter in the SQL. The result keeps the SQL order, and a package whose lookup fails or
     * finds no row adds a null element.
     */
    public List<InformationProtectionNotification> distinctList() {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<InformationProtectionNotification> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT, null);
        }catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                    cursor.getString(0);
                }  while(cursor.moveToNext());
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        InformationProtectionNotification protectionNotification = null;
        for (String s: list) {
            protectionNotification = queryNoteByPkg(s, true);
            result.add(protectionNotification);
        }
        return result;
    }

    /**
     * Same two steps as distinctList, but with SQL_DISTINCT_NEWS and isOld false to pair with its
     * = 0 filter, so the package with the most recent row comes first.
     */
    public List<InformationProtectionNotification> distinctNews() {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<InformationProtectionNotification> result = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT_NEWS, null);
        }catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                    cursor.getString(0);
                }  while(cursor.moveToNext());
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InformationProtectionNotification protectionNotification = null;
        for (String s: list) {
            protectionNotification = queryNoteByPkg(s, false);
            result.add(protectionNotification);
        }

        result.size();
        return result;
    }

    /**
     * Runs the same grouped query as distinctNews but returns only the package names, with no
     * per-package lookup; a failed query yields an empty list, not null.
     */
    public List<String> distinctNewsPkg() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = daoManager.getDaoSession().getDatabase().rawQuery(SQL_DISTINCT_NEWS, null);
        }catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                }  while(cursor.moveToNext());
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Returns the first row for pkg under the PackageName and IsOld conditions together, or null
     * when none comes back or the query throws. No ordering is set here, so when several rows
     * qualify, which one is first is whatever the query yields.
     */
    private InformationProtectionNotification queryNoteByPkg(String pkg, boolean isOld) {
        List<InformationProtectionNotification> list = null;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder =
                    daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);

            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.PackageName.a(pkg)
                    , InformationProtectionNotificationDao.Properties.IsOld.a(isOld));

            list = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * True when the long taken from the unfiltered builder is above zero; an exception leaves
     * result at 0 and so gives false.
     */
    public boolean hasMsg() {
        long result = 0;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (InformationProtectionNotification.class);
            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result > 0;
    }

    /**
     * Like hasMsg, but the IsOld condition built from false is added first.
     */
    public boolean hasNewMsg() {
        boolean hasNew = false;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (InformationProtectionNotification.class);

            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.IsOld.a(false));
            long result = queryBuilder.c();
            hasNew = result > 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return hasNew;
    }

    /**
     * greenDAO's insert returns the new row id; a value of -1 or a thrown error gives false.
     */
    public boolean insertLocalApp(InformationProtectionNotification mulLanguage) {
        try {
            if (daoManager.getDaoSession().getInformationProtectionNotificationDao().insert(mulLanguage) != -1) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 查询全部
     */
    public List<InformationProtectionNotification> queryAllNote() {
        // Stays null if the query throws, so callers get null rather than an empty list in that
        // case.
        List<InformationProtectionNotification> notes = null;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (InformationProtectionNotification.class);
            queryBuilder.a(InformationProtectionNotificationDao.Properties.Id);
            notes = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return notes;
    }

    /**
     * Same value hasMsg tests, returned as the raw long; 0 when the query throws.
     */
    public long queryCount() {
        long result = 0;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (InformationProtectionNotification.class);
            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * No catch here, unlike the other counts, so a failing query throws to the caller instead of
     * yielding 0.
     */
    public long queryNewCount() {
        QueryBuilder<InformationProtectionNotification> queryBuilder = daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);
        queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.IsOld.a(false));
        return queryBuilder.c();
    }

    /**
     * Only the PackageName condition applies, so rows with either IsOld value are included; 0 on
     * failure.
     */
    public long queryNoteCountByPkg(String pkg) {
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder =
                    daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);

            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.PackageName.a(pkg));
            return queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Adds the IsOld condition, which must hold together with the PackageName one; 0 on failure.
     */
    public long queryNoteCountByPkg(String pkg, boolean isOld) {
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder =
                    daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);

            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.PackageName.a(pkg)
                    , InformationProtectionNotificationDao.Properties.IsOld.a(isOld));
            return queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the first row of a query built with the IsOld condition, or null when nothing comes
     * back or the query throws.
     */
    public InformationProtectionNotification queryNewInfo(boolean isOld) {
        List<InformationProtectionNotification> list = null;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder =
                    daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);

            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.IsOld.a(isOld));
            queryBuilder.a(InformationProtectionNotificationDao.Properties.Id);
            queryBuilder.g = 1;
            list = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (list != null && list.size() > 0) {
            return list.get(0);
        }else {
            return null;
        }
    }

    /**
     * 根据包名查询
     */
    public List<InformationProtectionNotification> queryNotesByPkg(String pkg, boolean isOld) {
        // Both conditions apply together; null, not an empty list, is returned when the query
        // throws.
        List<InformationProtectionNotification> list = null;
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder =
                    daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);
            queryBuilder.whereCollector.add(InformationProtectionNotificationDao.Properties.PackageName.a(pkg)
                    , InformationProtectionNotificationDao.Properties.IsOld.a(isOld));
            queryBuilder.a(InformationProtectionNotificationDao.Properties.Time);

            list = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Passes the builder's chained call two lambdas: the first receives a collection of rows and
     * marks each with setIsOld(true), writing it back one at a time, while the second only turns
     * an error into a string. An update that throws is printed inside
     * updateInformationProtectionNotification, so the loop goes on with the next row.
     */
    public void setUpMsgIsOld() {
        try {
            QueryBuilder<InformationProtectionNotification> queryBuilder =
                    daoManager.getDaoSession().queryBuilder(InformationProtectionNotification.class);
            queryBuilder.e().a().a(informationProtectionNotifications -> {
                for (InformationProtectionNotification one: informationProtectionNotifications) {
                    one.setIsOld(true);
                    updateInformationProtectionNotification(one);
                }
            }, throwable -> throwable.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one changed row back through the DAO's update; errors are printed and not rethrown.
     */
    private void updateInformationProtectionNotification(InformationProtectionNotification informationProtectionNotification) {
        try {
            daoManager.getDaoSession().getInformationProtectionNotificationDao().update(informationProtectionNotification);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
