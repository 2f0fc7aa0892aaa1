/*
 * Opens the database through greenDAO's DevOpenHelper while keeping existing tables across a
 * version change. The Database overload of onUpgrade is left empty, so the base class's
 * drop-and-recreate does not run. The SQLiteDatabase overload instead passes each listed DAO class
 * to GreenDaoCompatibleUpdateHelper.
 */
package com.ralvanix.assist.data.local.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvanix.assist.data.local.AggregationGarbageModelDao;
import com.ralvanix.assist.data.local.AggregationSpGarbageModelDao;
import com.ralvanix.assist.data.local.AggregationWhitelistModelDao;
import com.ralvanix.assist.data.local.AppNameCacheDao;
import com.ralvanix.assist.data.local.DaoMaster;
import com.ralvanix.assist.data.local.HotAppDao;
import com.ralvanix.assist.data.local.InformationProtectionAppDao;
import com.ralvanix.assist.data.local.InformationProtectionNotificationDao;
import com.ralvanix.assist.data.local.MulteLanguageConfigDao;
import com.ralvanix.assist.data.local.NotInterceptNotificationModelDao;
import com.ralvanix.assist.data.local.NotificationCleanKeyDao;
import com.ralvanix.assist.data.local.NotificationInfoDao;
import com.ralvanix.assist.data.local.TrashWhiteListInfoDao;

import org.greenrobot.greendao.database.Database;

public class MyGreenDaoDbHelper extends DaoMaster.DevOpenHelper {
    public MyGreenDaoDbHelper(Context context, String name) {
        super(context, name);
    }

    public MyGreenDaoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 不删除旧表，升级由 onUpgrade(SQLiteDatabase, int, int) 处理
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // In greenDAO the base method forwards to the Database overload, which is empty here, so
        // this call leaves the tables as they are.
        super.onUpgrade(db, oldVersion, newVersion);
        if (oldVersion < newVersion) {
            Thread.currentThread().getName();
            // An entity whose DAO class is missing from the list below is not passed to the helper
            // on upgrade, so a new entity needs its DAO added here. Both callbacks are empty, so
            // neither a final success nor a failed table name is acted on.
            GreenDaoCompatibleUpdateHelper compatibleUpdateHelper = new GreenDaoCompatibleUpdateHelper();
            compatibleUpdateHelper.setCallBack(new GreenDaoCompatibleUpdateHelper.GreenDaoCompatibleUpdateCallBack() {

                @Override
                public void onFinalSuccess() {
                }

                @Override
                public void onFailedLog(String tableName) {
                }

            }).compatibleUpdate(db, NotificationInfoDao.class, MulteLanguageConfigDao.class,
                    TrashWhiteListInfoDao.class, InformationProtectionAppDao.class, InformationProtectionNotificationDao.class
                    , NotificationCleanKeyDao.class, NotInterceptNotificationModelDao.class,HotAppDao.class,AggregationWhitelistModelDao.class,AggregationGarbageModelDao.class,AggregationSpGarbageModelDao.class, AppNameCacheDao.class);
        }
    }
}
