package com.ralvanix.assist.battery.data.local.manage;

import com.ralvanix.assist.battery.data.local.BatteryRecord;
import com.ralvanix.assist.data.local.BatteryRecordDao;
import com.ralvanix.assist.data.local.helper.DaoManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The stored charges of the battery (BATTERY_RECORD). Failures are printed, not thrown. */
public class BatteryRecordDaoHelper {

    public DaoManager daoManager;

    public BatteryRecordDaoHelper() {
        this.daoManager = DaoManager.getInstance();
    }

    public void insert(BatteryRecord record) {
        try {
            getDao().insert(record);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /** All records, newest first; null when the query fails. */
    public List<BatteryRecord> queryAllRecords() {
        try {
            return getDao().queryBuilder().orderDesc(BatteryRecordDao.Properties.Time).list();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /** The newest record, i.e. the last time a charger was plugged in; null when there is none. */
    public BatteryRecord getLastChargeTime() {
        List<BatteryRecord> records = queryAllRecords();
        return records == null || records.isEmpty() ? null : records.get(0);
    }

    /** Removes the records older than seven days. */
    public void deleteOverOneWeek() {
        try {
            long weekAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
            getDao().queryBuilder().where(BatteryRecordDao.Properties.Time.lt(weekAgo))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private BatteryRecordDao getDao() {
        return daoManager.getDaoSession().getBatteryRecordDao();
    }
}
