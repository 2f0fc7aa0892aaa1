/*
 * Stores NotInterceptNotificationModel rows in a greenDAO table reached through DaoManager's
 * session and answers counts over them by package name and by start time. Removal has two routes:
 * clearAllData calls deleteAll inside a transaction, while deleteALL loads the rows first and
 * hands them to delete for a single deleteInTx. Failures are printed and turned into false, null
 * or 0.
 */
package com.ralvanix.assist.data.local.helper;

import com.ralvanix.assist.data.local.NotInterceptNotificationModelDao;
import com.ralvanix.assist.data.model.NotInterceptNotificationModel;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class NotInterceptNotIficationModelDaoHelper {

    public DaoManager daoManager = DaoManager.getInstance();


    /**
     * Writes one changed row back through the DAO's update; errors are printed and not rethrown.
     */
    private void updateNotInterceptNotificationModel(NotInterceptNotificationModel statisticsModel) {
        try {
            daoManager.getDaoSession().getNotInterceptNotificationModelDao().update(statisticsModel);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**全部删除
     */
    public void clearAllData() {
        try {
            // deleteAll runs inside runInTx, and the surrounding catch keeps a failure from
            // reaching the caller.
            daoManager.getDaoSession().runInTx(() -> daoManager.getDaoSession().deleteAll(NotInterceptNotificationModel.class));
        }catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes all given rows with one deleteInTx call; null or empty input returns at once without
     * touching the database.
     */
    public boolean delete(List<NotInterceptNotificationModel> list) {
        if (list == null || list.isEmpty()) return true;

        try {
            daoManager.getDaoSession().getNotInterceptNotificationModelDao().deleteInTx(list);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 全部删除
     */
    public void deleteALL() {
        // Removes rows by loading them through the builder and passing them to delete, not through
        // deleteAll; a load that throws leaves the table untouched.
        try {
            QueryBuilder<NotInterceptNotificationModel> builder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            List<NotInterceptNotificationModel> list = builder.d();
            delete(list);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前是否有消息
     */
    public boolean hasMsg() {
        // An exception leaves result at 0, so the answer is false.
        long result = 0;
        try {
            QueryBuilder<NotInterceptNotificationModel> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result > 0;
    }

    /**
     * greenDAO's insert returns the new row id, so -1 or a thrown error gives false.
     */
    public boolean insert(NotInterceptNotificationModel statisticsModel) {
        try {
            if (daoManager.getDaoSession().getNotInterceptNotificationModelDao().insert(statisticsModel) != -1) {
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
    public List<NotInterceptNotificationModel> queryAll() {
        // Null, not an empty list, comes back when the query throws.
        List<NotInterceptNotificationModel> notes = null;
        try {
            QueryBuilder<NotInterceptNotificationModel> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            queryBuilder.a(NotInterceptNotificationModelDao.Properties.Id);
            notes = queryBuilder.d();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return notes;
    }

    public long queryCount() {
        long result = 0;
        try {
            QueryBuilder<NotInterceptNotificationModel> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Only the PackageName condition applies; 0 when the query throws.
     */
    public long queryCountByPackageName(String packageName) {
        long result = 0;
        try {
            QueryBuilder<NotInterceptNotificationModel> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            queryBuilder.whereCollector.add(NotInterceptNotificationModelDao.Properties.PackageName.a(packageName));

            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Both conditions must hold together, and the ">?" operator makes the time test strict.
     * Example: with startTime 1000, rows for the package at Time 1000 and 1001 leave only the 1001
     * row passing.
     */
    public long queryCountByPackageNameAndStartTime(String packageName, long startTime) {
        long result = 0;
        try {
            QueryBuilder<NotInterceptNotificationModel> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            queryBuilder.whereCollector.add(NotInterceptNotificationModelDao.Properties.PackageName.a(packageName),
                    new WhereCondition.PropertyCondition(NotInterceptNotificationModelDao.Properties.Time, ">?", startTime));

            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same strict Time test with no package restriction; 0 when the query throws.
     */
    public long queryCountByStartTime(long startTime) {
        long result = 0;
        try {
            QueryBuilder<NotInterceptNotificationModel> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (NotInterceptNotificationModel.class);
            queryBuilder.whereCollector.add(new WhereCondition.PropertyCondition(NotInterceptNotificationModelDao.Properties.Time, ">?", startTime));

            result = queryBuilder.c();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
