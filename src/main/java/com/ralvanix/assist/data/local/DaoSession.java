package com.ralvanix.assist.data.local;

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

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        trashWhiteListInfoDaoConfig = daoConfigMap.get(TrashWhiteListInfoDao.class).clone();
        trashWhiteListInfoDaoConfig.initIdentityScope(type);
        trashWhiteListInfoDao = new TrashWhiteListInfoDao(trashWhiteListInfoDaoConfig, this);
        registerDao(TrashWhiteListInfo.class, trashWhiteListInfoDao);
    }

    public void clear() {
        trashWhiteListInfoDaoConfig.clearIdentityScope();
    }

    public TrashWhiteListInfoDao getTrashWhiteListInfoDao() {
        return trashWhiteListInfoDao;
    }
}
