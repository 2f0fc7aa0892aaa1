package com.ralvanix.assist.data.local;

import com.ralvanix.assist.battery.data.local.BatteryRecord;
import com.ralvanix.assist.data.model.AggregationGarbageModel;
import com.ralvanix.assist.data.model.AggregationSpGarbageModel;
import com.ralvanix.assist.data.model.MulteLanguageConfig;
import com.ralvanix.assist.data.model.TrashWhiteListInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The app database's session: one DAO per table, each registered for the session's queries. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig trashWhiteListInfoDaoConfig;
    private final TrashWhiteListInfoDao trashWhiteListInfoDao;

    private final DaoConfig aggregationGarbageModelDaoConfig;
    private final AggregationGarbageModelDao aggregationGarbageModelDao;
    private final DaoConfig aggregationSpGarbageModelDaoConfig;
    private final AggregationSpGarbageModelDao aggregationSpGarbageModelDao;
    private final DaoConfig multeLanguageConfigDaoConfig;
    private final MulteLanguageConfigDao multeLanguageConfigDao;
    private final DaoConfig batteryRecordDaoConfig;
    private final BatteryRecordDao batteryRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        trashWhiteListInfoDaoConfig = daoConfigMap.get(TrashWhiteListInfoDao.class).clone();
        trashWhiteListInfoDaoConfig.initIdentityScope(type);
        trashWhiteListInfoDao = new TrashWhiteListInfoDao(trashWhiteListInfoDaoConfig, this);
        registerDao(TrashWhiteListInfo.class, trashWhiteListInfoDao);
        aggregationGarbageModelDaoConfig = daoConfigMap.get(AggregationGarbageModelDao.class).clone();
        aggregationGarbageModelDaoConfig.initIdentityScope(type);
        aggregationGarbageModelDao = new AggregationGarbageModelDao(aggregationGarbageModelDaoConfig, this);
        registerDao(AggregationGarbageModel.class, aggregationGarbageModelDao);
        aggregationSpGarbageModelDaoConfig = daoConfigMap.get(AggregationSpGarbageModelDao.class).clone();
        aggregationSpGarbageModelDaoConfig.initIdentityScope(type);
        aggregationSpGarbageModelDao = new AggregationSpGarbageModelDao(aggregationSpGarbageModelDaoConfig, this);
        registerDao(AggregationSpGarbageModel.class, aggregationSpGarbageModelDao);
        multeLanguageConfigDaoConfig = daoConfigMap.get(MulteLanguageConfigDao.class).clone();
        multeLanguageConfigDaoConfig.initIdentityScope(type);
        multeLanguageConfigDao = new MulteLanguageConfigDao(multeLanguageConfigDaoConfig, this);
        registerDao(MulteLanguageConfig.class, multeLanguageConfigDao);
        batteryRecordDaoConfig = daoConfigMap.get(BatteryRecordDao.class).clone();
        batteryRecordDaoConfig.initIdentityScope(type);
        batteryRecordDao = new BatteryRecordDao(batteryRecordDaoConfig, this);
        registerDao(BatteryRecord.class, batteryRecordDao);
    }

    public void clear() {
        trashWhiteListInfoDaoConfig.clearIdentityScope();
        aggregationGarbageModelDaoConfig.clearIdentityScope();
        aggregationSpGarbageModelDaoConfig.clearIdentityScope();
        multeLanguageConfigDaoConfig.clearIdentityScope();
        batteryRecordDaoConfig.clearIdentityScope();
    }

    public TrashWhiteListInfoDao getTrashWhiteListInfoDao() {
        return trashWhiteListInfoDao;
    }

    public AggregationGarbageModelDao getAggregationGarbageModelDao() {
        return aggregationGarbageModelDao;
    }

    public AggregationSpGarbageModelDao getAggregationSpGarbageModelDao() {
        return aggregationSpGarbageModelDao;
    }

    public MulteLanguageConfigDao getMulteLanguageConfigDao() {
        return multeLanguageConfigDao;
    }

    public BatteryRecordDao getBatteryRecordDao() {
        return batteryRecordDao;
    }
}
