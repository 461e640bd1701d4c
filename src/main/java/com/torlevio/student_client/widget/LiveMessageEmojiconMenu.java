/*
 * Replaces the base menu's content with a 7-column grid and a send button below it. The grid holds
 * every emoji of every group in order, followed by one delete key. Grid taps are routed by
 * position: the slot after the last emoji reports a delete, and any other slot reports its emoji,
 * both to the base class's listener. The send button reports to a separate OnSendListener.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.domain.EaseEmojiconGroupEntity;
import com.easemob.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.torlevio.student_client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel of the live chat room: a grid of the groups' emoji, whose last key deletes, and a
 * send button.
 */
public class LiveMessageEmojiconMenu extends EaseEmojiconMenuBase {

    /**
     * Label shown on the key appended after all emoji. Taps on it are recognised by position, not
     * by this text.
     */
    private static final String DELETE_KEY = "\u232B";
    private OnSendListener mOnSendListener;

    public LiveMessageEmojiconMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        // Emoji of all groups, flattened into one list in group order. A key's grid position
        // equals its index in this list.
        final List<EaseEmojicon> emojicons = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (EaseEmojiconGroupEntity group : groupEntities) {
            emojicons.addAll(group.getEmojiconList());
        }
        for (EaseEmojicon emojicon : emojicons) {
            keys.add(emojicon.getEmojiText());
        }
        // Appended last, so its position is emojicons.size(). With 20 emoji, the emoji keys are
        // 0–19 and delete is 20.
        keys.add(DELETE_KEY);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, keys));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until the base listener is set.
                if (listener == null) return;
                if (position == emojicons.size()) {
                    listener.onDeleteImageClicked();
                } else {
                    listener.onExpressionClicked(emojicons.get(position));
                }
            }
        });
        TextView send = new TextView(getContext());
        send.setText(R.string.course_send);
        send.setBackgroundResource(R.drawable.bg);
        send.setTextColor(getResources().getColor(R.color.white));
        // Padding is in raw pixels and is not scaled for screen density.
        send.setPadding(24, 12, 24, 12);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSendListener != null) mOnSendListener.send();
            }
        });
        // Earlier children are cleared, so calling init again replaces the panel instead of adding
        // a second one.
        removeAllViews();
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        mOnSendListener = onSendListener;
    }

    public interface OnSendListener {
        void send();
    }
}
