/*
 * Wraps the NotificationCleanApp DAO from the shared DaoManager session. It offers insert, delete,
 * load-all, lookup by package name, count and removal by package name, plus an observable query.
 * Each public method catches every Throwable, prints it, and falls back to null, 0 or no effect,
 * so callers get sentinel values instead of exceptions. Lookup and removal both build a condition
 * on the PackageName property and pass it to the DAO's query builder.
 */
package com.ralvanix.assist.data.local.helper;

import com.ralvanix.assist.data.local.NotificationCleanAppDao;
import com.ralvanix.assist.data.model.NotificationCleanApp;

import java.util.List;

import s.b.a.k.h_2;
import s.b.a.k.j_2;

public class NotificationCleanAppDaoHelper {
    public DaoManager daoManager = DaoManager.getInstance();
    
    /**
     * Returns null instead of throwing when the session or DAO cannot be obtained. delete, insert
     * and loadAll check for that null; the query-builder methods dereference the result inside
     * their own try block.
     */
    private NotificationCleanAppDao getNotificationCleanAppDao() {
        try {
            return daoManager.getDaoSession().getNotificationCleanAppDao();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public void delete(NotificationCleanApp app) {
        try {
            NotificationCleanAppDao dao = getNotificationCleanAppDao();
            if (dao != null) {
                dao.delete(app);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public void insert(NotificationCleanApp app) {
        try {
            NotificationCleanAppDao dao = getNotificationCleanAppDao();
            if (dao != null) {
                // insertOrReplace means an app whose key is already stored overwrites that row
                // rather than adding a second one.
                dao.insertOrReplace(app);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<NotificationCleanApp> loadAll() {
        try {
            NotificationCleanAppDao dao = getNotificationCleanAppDao();
            if (dao != null) {
                return dao.loadAll();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null here means either no DAO or a failed load, which callers cannot tell apart from
        // each other. An empty table comes back from the DAO instead.
        return null;
    }

    public v.a<List<NotificationCleanApp>> observableQueryNotifiedApp() {
        v.a<List<NotificationCleanApp>> observable = null;
        try {
            // observable over all stored apps
            observable = getNotificationCleanAppDao().queryBuilder().e().a();
        } catch (Throwable e) {
        }
        // Any failure while building the chain, including a null DAO, leaves observable null, and
        // nothing is logged.
        return observable;
    }

    public NotificationCleanApp query(String packageName) {
        NotificationCleanApp notificationCleanApp = null;
        List<NotificationCleanApp> apps = null;
        try {
            h_2<NotificationCleanApp> queryBuilder = getNotificationCleanAppDao().queryBuilder();
            j_2 condition = NotificationCleanAppDao.Properties.PackageName.a(packageName);
            // The extra-condition array is empty, so the package name is the only filter.
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            apps = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only the first match is used; further rows with the same package name are ignored. A
        // failed query and no match both give null.
        if (apps != null && !apps.isEmpty()) {
            notificationCleanApp = (NotificationCleanApp) apps.get(0);
        }
        return notificationCleanApp;
    }

    public long queryCount() {
        try {
            return daoManager.getDaoSession().queryBuilder(NotificationCleanApp.class).c();
        } catch (Throwable e) {
            e.printStackTrace();
            // A failed count reports 0, the same value as an empty table.
            return 0;
        }
    }
    
    public void remove(String packageName) {
        try {
            j_2 condition = NotificationCleanAppDao.Properties.PackageName.a(packageName);
            h_2<NotificationCleanApp> queryBuilder = getNotificationCleanAppDao().queryBuilder();
            j_2[] conditions = new j_2[0];
            // The same single PackageName condition as query, so removal targets exactly the rows
            // query could return.
            queryBuilder.a_10.a(condition, conditions);
            // delete every row matching the package name
            queryBuilder.b().b();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
