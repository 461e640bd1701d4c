/*
 * Gathers string keys beside those inherited from EaseConstant, so one class gives access to both
 * sets: fixed list-item usernames, account-state values, two change-action names and one message
 * attribute key.
 */
package lanririo;

import com.easemob.easeui.EaseConstant;

public class Constant extends EaseConstant{
	public final static String NEW_FRIENDS_USERNAME = "item_new_friends";
	public final static String GROUP_USERNAME = "item_groups";
	public final static String CHAT_ROOM = "item_chatroom";
	public final static String CHAT_ROBOT = "item_robots";

	public final static String ACCOUNT_REMOVED = "account_removed";
	public final static String ACCOUNT_CONFLICT = "conflict";
	
	//群和联系人变动
	public final static String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	/**
	 * The constant names are spelled CHANAGED; callers must use them as spelled.
	 */
	public final static String ACTION_GROUP_CHANAGED = "action_group_changed";
	
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	

}
