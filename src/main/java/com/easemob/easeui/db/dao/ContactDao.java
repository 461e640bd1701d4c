/*
 * Reads and writes contact rows keyed by a String id through one Dao, which is fetched from
 * DatabaseHelper when getInstance is first called. SQL errors are printed and swallowed: query
 * then returns null and update writes nothing.
 */
package com.easemob.easeui.db.dao;

import android.content.Context;

import com.easemob.easeui.db.DatabaseHelper;
import com.easemob.easeui.db.entity.ContactTable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 联系人表的操作
 */
public class ContactDao {
    private static ContactDao instance;
    private Dao<ContactTable, String> dao;

    private ContactDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(ContactTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy and synchronized, like DatabaseHelper.getHelper. The context is only used to reach the
     * helper, which keeps the application context, so this instance stores no context of its own.
     */
    public static synchronized ContactDao getInstance(Context context) {
        if (instance == null) {
            instance = new ContactDao(context);
        }
        return instance;
    }

    /**
     * 没有该联系人或出错时返回null
     */
    public ContactTable query(String identify) {
        try {
            return dao.queryForId(identify);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void update(ContactTable contact) {
        try {
            //id不存在插入, id已存在更新相应的数据
            dao.createOrUpdate(contact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
