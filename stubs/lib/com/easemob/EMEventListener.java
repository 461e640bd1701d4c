// Stand-in for the Easemob 2.x SDK: a listener that EMChatManager calls for each chat event.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
