/*
 * Adds no state or behaviour to EaseUser; its one constructor only passes the username up.
 */
package lanririo.domain;

import com.easemob.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

	public RobotUser(String username) {
		super(username);
	}

}
