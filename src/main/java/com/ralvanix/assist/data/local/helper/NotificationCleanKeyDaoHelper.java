/*
 * Wraps the NotificationCleanKey DAO from the shared DaoManager session, keyed by a Key string
 * instead of a package name. Every public method swallows failures with a printed stack trace and
 * returns -1, null or 0 in their place.
 */
package com.ralvanix.assist.data.local.helper;

import com.ralvanix.assist.data.local.NotificationCleanKeyDao;
import com.ralvanix.assist.data.model.NotificationCleanKey;

import java.util.List;

import s.b.a.k.h_2;
import s.b.a.k.j_2;

import v.a;

public class NotificationCleanKeyDaoHelper {
    public DaoManager daoManager = DaoManager.getInstance();
    
    /**
     * Unlike the clean-app helper, this accessor does not catch. A session failure therefore
     * propagates into each caller's try block and is handled there.
     */
    private NotificationCleanKeyDao getNotificationCleanKeyDao() {
        return daoManager.getDaoSession().getNotificationCleanKeyDao();
    }

    public void delete(NotificationCleanKey key) {
        try {
            getNotificationCleanKeyDao().delete(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    public long insert(NotificationCleanKey key) {
        try {
            // insertOrReplace overwrites an existing row with the same key instead of duplicating
            // it.
            return getNotificationCleanKeyDao().insertOrReplace(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // -1 signals failure; on success the value from insertOrReplace is passed through
        // unchanged.
        return -1;
    }

    public List<NotificationCleanKey> loadAll() {
        try {
            return getNotificationCleanKeyDao().loadAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public a<List<NotificationCleanKey>> observableQuery() {
        try {
            // observable over all stored keys
            return getNotificationCleanKeyDao().queryBuilder().e().a();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Null means the observable could not be built, so callers must check it before using it.
        return null;
    }

    public NotificationCleanKey query(String key) {
        NotificationCleanKey notificationCleanKey = null;
        List<NotificationCleanKey> keys = null;
        try {
            h_2<NotificationCleanKey> queryBuilder = getNotificationCleanKeyDao().queryBuilder();
            j_2 condition = NotificationCleanKeyDao.Properties.Key.a(key);
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            keys = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The first match wins. No match and a failed query both give null.
        if (keys != null && !keys.isEmpty()) {
            notificationCleanKey = (NotificationCleanKey) keys.get(0);
        }
        return notificationCleanKey;
    }

    public long queryCount() {
        try {
            return daoManager.getDaoSession().queryBuilder(NotificationCleanKey.class).c();
        } catch (Throwable e) {
            e.printStackTrace();
            // 0 is returned both for an empty table and for a failed count.
            return 0;
        }
    }
    
    public void remove(String key) {
        try {
            j_2 condition = NotificationCleanKeyDao.Properties.Key.a(key);
            h_2<NotificationCleanKey> queryBuilder = getNotificationCleanKeyDao().queryBuilder();
            // There are no extra conditions, so removal targets only the rows whose Key matches.
            j_2[] conditions = new j_2[0];
            queryBuilder.a_10.a(condition, conditions);
            // delete every row matching the key
            queryBuilder.b().b();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
