package lanririo;

import lanririo.domain.RobotUser;

import java.util.Map;

/**
 * The chat's app-wide state: the robot users, by user name (null until a robot list is known).
 */
public class ChatHelper {
    private static ChatHelper instance = new ChatHelper();
    private Map<String, RobotUser> robotList;

    public static ChatHelper getInstance() {
        return instance;
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }
}
