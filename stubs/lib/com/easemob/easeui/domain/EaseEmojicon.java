// Stand-in for the EaseUI library: one emoji, its text and an optional icon resource (0 when the text itself is shown).
package com.easemob.easeui.domain;

public class EaseEmojicon {
    private final int icon;
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
