// Stand-in for the EaseUI library: the default emoji panel, a grid of the given emoji groups plus a delete key.
package com.easemob.easeui.widget.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.domain.EaseEmojiconGroupEntity;
import com.easemob.easeui.model.EaseDefaultEmojiconDatas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EaseEmojiconMenu extends EaseEmojiconMenuBase {
    private static final String DELETE_KEY = "\u232B";

    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    @Override
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        final List<EaseEmojicon> emojicons = new ArrayList<>();
        if (groupEntities == null || groupEntities.isEmpty()) {
            emojicons.addAll(Arrays.asList(EaseDefaultEmojiconDatas.getData()));
        } else {
            for (EaseEmojiconGroupEntity group : groupEntities) {
                emojicons.addAll(group.getEmojiconList());
            }
        }
        List<String> keys = new ArrayList<>();
        for (EaseEmojicon emojicon : emojicons) {
            keys.add(emojicon.getEmojiText());
        }
        keys.add(DELETE_KEY);
        // EaseUI pages the emoji with a ViewPager and group tabs and puts a delete key on each
        // page; this stub puts the emoji of all groups in one seven-column grid, with a single
        // delete key at the end.
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, keys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == emojicons.size()) {
                    listener.onDeleteImageClicked();
                } else {
                    listener.onExpressionClicked(emojicons.get(position));
                }
            }
        });
        removeAllViews();
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
