/*
 * Reads and writes MulteLanguageConfig rows, each holding a Value under a Language and a Key,
 * through the greenDAO session from DaoManager. queryByMulteLanguageKey combines both conditions
 * to pick a single value, while the other queries return whole lists or a count. Errors are caught
 * and printed, then turned into false, null, 0 or the text "unknow".
 */
package com.ralvanix.assist.data.local.helper;

import com.ralvanix.assist.data.local.MulteLanguageConfigDao;
import com.ralvanix.assist.data.model.MulteLanguageConfig;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 多语言帮助类
 */

public class MulteLanguageDaoHelper {
    public DaoManager daoManager = DaoManager.getInstance();

    /**
     * greenDAO's insert returns the new row id; -1 or a thrown error gives false.
     */
    public boolean insertMulteLanguage(MulteLanguageConfig mulLanguage) {
        try {
            if (daoManager.getDaoSession().getMulteLanguageConfigDao().insert(mulLanguage) != -1) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns null when the query throws, so callers must allow for null as well as an empty list;
     * queryByLanguage behaves the same way.
     */
    public List<MulteLanguageConfig> queryByKey(String key) {
        List<MulteLanguageConfig> list = null;
        try {
            QueryBuilder<MulteLanguageConfig> queryBuilder = daoManager.getDaoSession().queryBuilder(MulteLanguageConfig.class);
            queryBuilder.where(MulteLanguageConfigDao.Properties.Key.eq(key));
            list = queryBuilder.list();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<MulteLanguageConfig> queryByLanguage(String language) {
        List<MulteLanguageConfig> list = null;
        try {
            QueryBuilder<MulteLanguageConfig> queryBuilder = daoManager.getDaoSession().queryBuilder(MulteLanguageConfig.class);
            queryBuilder.where(MulteLanguageConfigDao.Properties.Language.eq(language));
            list = queryBuilder.list();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the Value of the first row for both language and key, or "unknow" when no row
     * qualifies or the query throws. Example: asking for a language that has no rows at all yields
     * "unknow". A stored null Value comes back as null, not as "unknow".
     */
    public String queryByMulteLanguageKey(String language, String key) {
        String result = "unknow";
        try {
            QueryBuilder<MulteLanguageConfig> queryBuilder = daoManager.getDaoSession().queryBuilder(MulteLanguageConfig.class);
            queryBuilder.where(MulteLanguageConfigDao.Properties.Language.eq(language), MulteLanguageConfigDao.Properties.Key.eq(key));
            List<MulteLanguageConfig> list = queryBuilder.list();
            if (list != null && !list.isEmpty()) {
                MulteLanguageConfig config = list.get(0);
                result = config.getValue();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 0 when the query throws.
     */
    public long queryMulteLanguageCount() {
        long result = 0;
        try {
            QueryBuilder<MulteLanguageConfig> queryBuilder = daoManager.getDaoSession().queryBuilder
                    (MulteLanguageConfig.class);
            result = queryBuilder.count();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
