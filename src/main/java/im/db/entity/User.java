/*
 * ORMLite maps each instance to a row of the User table, keyed by the identifier column, with
 * nickname and avatar as plain columns.
 */
package im.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "User")
public class User implements Serializable {

    // 用户ID
    @DatabaseField(id = true, columnName = "identifier")
    public String identifier;

    // 昵称
    @DatabaseField
    public String nickname;

    // 头像地址
    @DatabaseField
    public String avatar;

    public User(String identifier) {
        this.identifier = identifier;
    }

    public User(String identifier, String nickname, String avatar) {
        this.identifier = identifier;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public User() {
    }
}
