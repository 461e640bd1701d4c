/*
 * Wraps ORMLite access to the stored User contacts. getInstance builds a new instance on each
 * call, and each instance gets its helper from ChatDbHelper.getHelper. SQLExceptions are printed
 * and swallowed, so failures appear only as null results or writes that do nothing.
 */
package im.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;

import im.db.ChatDbHelper;
import im.db.entity.User;

import java.sql.SQLException;
import java.util.List;

/**
 * 联系人数据库交互类
 */
public class UserDao {

    private Dao<User, Integer> dao;
    private ChatDbHelper helper;

    /**
     * If getDao fails, dao stays null and every later method throws NullPointerException.
     */
    private UserDao(Context context) {
        super();
        try {
            helper = ChatDbHelper.getHelper(context);
            dao = helper.getDao(User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取一个新的UserDao实例
     */
    public static UserDao getInstance(Context context) {
        return new UserDao(context);
    }

    /**
     * 添加一个联系人到数据库
     */
    public void add(User user) {
        try {
            // ORMLite's createIfNotExists leaves an existing row with the same id unchanged.
            dao.createIfNotExists(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新联系人
     */
    public void update(User user) {
        try {
            dao.createOrUpdate(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询某个联系人
     */
    public User query(String id) {
        try {
            // Matches against the fields set on a probe User built from id. It returns the first
            // match, or null when nothing matches or the query fails.
            List<User> list = dao.queryForMatching(new User(id));
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 查询该联系人，如果该联系人不存在，则创建具有相应属性的新用户，如果已存在，且isLastMsg = true，则更新该用户
     */
    public User query(String id, String name, String avatar, boolean isLastMsg) {
        User user = null;
        try {
            List<User> list = dao.queryForMatching(new User(id));
            if (list != null && list.size() > 0) {
                user = list.get(0);
            }
            // A new contact is written with createOrUpdate, and it is returned even if that write
            // failed.
            if (user == null) {
                user = new User(id, name, avatar);
                update(user);
            } else if (isLastMsg && (!TextUtils.equals(name, user.nickname) || !TextUtils.equals(avatar, user.avatar))) {
                user.nickname = name;
                user.avatar = avatar;
                update(user);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return user;
    }
}
