// Stand-in for the EaseUI library: the default emoji set, as Unicode emoji that any text view shows.
package com.easemob.easeui.model;

import com.easemob.easeui.domain.EaseEmojicon;

public class EaseDefaultEmojiconDatas {
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F609, 0x1F60A, 0x1F60D, 0x1F60E,
            0x1F610, 0x1F612, 0x1F614, 0x1F618, 0x1F61C, 0x1F620, 0x1F622, 0x1F62D, 0x1F631, 0x1F633,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F339, 0x1F389
    };

    public static EaseEmojicon[] getData() {
        EaseEmojicon[] data = new EaseEmojicon[CODE_POINTS.length];
        for (int i = 0; i < CODE_POINTS.length; i++) {
            data[i] = new EaseEmojicon(0, new String(Character.toChars(CODE_POINTS[i])));
        }
        return data;
    }
}
