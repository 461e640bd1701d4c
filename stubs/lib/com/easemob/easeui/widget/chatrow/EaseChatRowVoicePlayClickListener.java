// Stand-in for the EaseUI library: only the shared "something is playing" flag that the app reads and sets.
package com.easemob.easeui.widget.chatrow;

public class EaseChatRowVoicePlayClickListener {
    public static boolean isPlaying;
}
