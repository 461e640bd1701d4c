package com.easemob.easeui.db.dao;

import android.content.Context;

import com.easemob.easeui.db.DatabaseHelper;
import com.easemob.easeui.db.entity.ContactTable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 联系人表的操作: the names, avatars and notices of users and groups, keyed by identify.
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

    public static synchronized ContactDao getInstance(Context context) {
        if (instance == null) {
            instance = new ContactDao(context);
        }
        return instance;
    }

    /**
     * Returns null when no row has this identify, or on an error.
     */
    public ContactTable query(String identify) {
        try {
            return identify == null ? null : dao.queryForId(identify);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void update(ContactTable contactTable) {
        try {
            //id不存在插入, id已存在更新相应的数据
            dao.createOrUpdate(contactTable);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
