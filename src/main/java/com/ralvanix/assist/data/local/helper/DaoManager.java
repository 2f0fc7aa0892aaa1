package com.ralvanix.assist.data.local.helper;

import com.ralvanix.assist.data.local.DaoMaster;
import com.ralvanix.assist.data.local.DaoSession;

import app.activity.AppRuntime;

/**
 * Opens the app database once (file {@value #DB_NAME}) and hands out its session to the DAO
 * helpers.
 */
public class DaoManager {
    public static final String DB_NAME = "clean_data.db";

    private static volatile DaoManager instance;

    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper =
                    new DaoMaster.DevOpenHelper(AppRuntime.getInstance().application, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
