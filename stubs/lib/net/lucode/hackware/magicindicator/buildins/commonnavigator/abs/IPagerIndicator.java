// Stand-in for MagicIndicator: the mark under the tabs; it gets each tab's bounds and the pager's scroll state.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** Each tab's outer bounds and the bounds of its content (its text for a TextView tab). */
    void onPositionDataProvide(List<Rect> outer, List<Rect> content);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
