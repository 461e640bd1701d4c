/*
 * Singleton over an ORMLite Dao that caches one response string per request key in NetCacheTable.
 * update writes or overwrites a key, query returns the cached response or null, delete removes one
 * key, and deleteAllCaches clears the table. SQL errors are printed and swallowed, so a failed
 * lookup reads as a cache miss.
 */
package com.easemob.easeui.db.dao;

import android.content.Context;

import com.easemob.easeui.db.DatabaseHelper;
import com.easemob.easeui.db.entity.NetCacheTable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 网络缓存表的操作范围
 */
public class NetCacheDao {
    private static NetCacheDao instance; //单例模式 - 双重检查加锁机制(DCL)
    private DatabaseHelper helper; //ormlite数据库帮助类
    private Dao<NetCacheTable, Integer> dao; //实现增删查改

    private NetCacheDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            dao = helper.getDao(NetCacheTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same double-checked locking as the other DAOs; only the first context is kept.
     */
    public static NetCacheDao getInstance(Context context) {
        if (instance == null) {
            synchronized (NetCacheDao.class) {
                if (instance == null) {
                    instance = new NetCacheDao(context);
                }
            }
        }
        return instance;
    }

    public void update(String request, String response) {
        try {
            //id不存在插入, id已存在更新相应的数据
            dao.createOrUpdate(new NetCacheTable(request, response));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public String query(String request) {
        String result = null;
        try {
            // The example has a null response, so matching uses the request key alone.
            List<NetCacheTable> list = dao.queryForMatching(new NetCacheTable(request));
            if (list != null && list.size() > 0 && list.get(0) != null) {
                result = list.get(0).response;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public void delete(String request) {
		try {
			dao.delete(new NetCacheTable(request));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
    
    public void deleteAllCaches() {
		try {
			DeleteBuilder<NetCacheTable, Integer> builder = dao.deleteBuilder();
			// Every row whose key differs from this literal matches, so in practice the whole
			// table is cleared.
			builder.where().ne("request", "--删除全部--");
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
