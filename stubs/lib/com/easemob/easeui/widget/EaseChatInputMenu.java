// Stand-in for the EaseUI library: the chat input area (input bar, emoji panel, extend-menu grid of registered items), built in code.
package com.easemob.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.domain.EaseEmojicon;
import com.easemob.easeui.domain.EaseEmojiconGroupEntity;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.easeui.widget.emojicon.EaseEmojiconMenu;
import com.easemob.easeui.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.List;

public class EaseChatInputMenu extends LinearLayout {
    private final FrameLayout primaryMenuContainer;
    private final FrameLayout extendMenuContainer;
    private final GridView extendMenu;
    private final List<ExtendMenuItem> extendItems = new ArrayList<>();
    private final ExtendMenuAdapter extendAdapter = new ExtendMenuAdapter();
    private EaseChatPrimaryMenuBase primaryMenu;
    private EaseEmojiconMenuBase emojiconMenu;
    private ChatInputMenuListener listener;
    private boolean inited;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        primaryMenuContainer = new FrameLayout(context);
        extendMenuContainer = new FrameLayout(context);
        extendMenu = new GridView(context);
        extendMenu.setNumColumns(4);
        extendMenu.setAdapter(extendAdapter);
        extendMenuContainer.addView(extendMenu);
        extendMenuContainer.setVisibility(GONE);
        addView(primaryMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(extendMenuContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCustomPrimaryMenu(EaseChatPrimaryMenuBase customPrimaryMenu) {
        primaryMenu = customPrimaryMenu;
    }

    public void setCustomEmojiconMenu(EaseEmojiconMenuBase customEmojiconMenu) {
        emojiconMenu = customEmojiconMenu;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Puts the menus in place; a menu not set as custom is the default one, and only a default emoji panel is given the groups. */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList) {
        if (inited) {
            return;
        }
        inited = true;
        if (primaryMenu == null) {
            primaryMenu = new EaseChatPrimaryMenu(getContext());
        }
        if (emojiconMenu == null) {
            emojiconMenu = new EaseEmojiconMenu(getContext());
            emojiconMenu.init(emojiconGroupList);
        }
        primaryMenuContainer.addView(primaryMenu);
        extendMenuContainer.addView(emojiconMenu);
        emojiconMenu.setVisibility(GONE);

        primaryMenu.setChatPrimaryMenuListener(new EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener() {
            @Override
            public void onSendBtnClicked(String content) {
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }

            @Override
            public void onToggleExtendClicked() {
                showPanel(extendMenu);
            }

            @Override
            public void onToggleEmojiconClicked() {
                showPanel(emojiconMenu);
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                primaryMenu.onEmojiconInputEvent(EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
            }

            @Override
            public void onDeleteImageClicked() {
                primaryMenu.onEmojiconDeleteEvent();
            }
        });
    }

    /** Opens the panel with the given content, or closes it when that content is already showing. */
    private void showPanel(View content) {
        // Opening or switching a panel here does not hide the soft keyboard, unlike EaseUI's input
        // menu, which hides it when the extend or emoji panel is toggled.
        if (extendMenuContainer.getVisibility() == VISIBLE && content.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return;
        }
        extendMenu.setVisibility(content == extendMenu ? VISIBLE : GONE);
        emojiconMenu.setVisibility(content == emojiconMenu ? VISIBLE : GONE);
        extendMenuContainer.setVisibility(VISIBLE);
    }

    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        registerExtendMenuItem(getContext().getString(nameRes), drawableRes, itemId, listener);
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
        // The grid is fed by an adapter, so an item registered before or after init shows at once,
        // unlike EaseUI, where the extend menu is built during init and items must be registered
        // before it.
        extendItems.add(new ExtendMenuItem(name, drawableRes, itemId, listener));
        extendAdapter.notifyDataSetChanged();
    }

    public void hideExtendMenuContainer() {
        extendMenuContainer.setVisibility(GONE);
        if (primaryMenu != null) {
            primaryMenu.onExtendMenuContainerHide();
        }
    }

    /** Closes an open panel first; returns true when nothing was left to close. */
    public boolean onBackPressed() {
        if (extendMenuContainer.getVisibility() == VISIBLE) {
            hideExtendMenuContainer();
            return false;
        }
        return true;
    }

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static final class ExtendMenuItem {
        final String name;
        final int drawableRes;
        final int itemId;
        final EaseChatExtendMenuItemClickListener listener;

        ExtendMenuItem(String name, int drawableRes, int itemId, EaseChatExtendMenuItemClickListener listener) {
            this.name = name;
            this.drawableRes = drawableRes;
            this.itemId = itemId;
            this.listener = listener;
        }
    }

    private final class ExtendMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return extendItems.size();
        }

        @Override
        public Object getItem(int position) {
            return extendItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return extendItems.get(position).itemId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ExtendMenuItem item = extendItems.get(position);
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(parent.getContext());
            icon.setImageResource(item.drawableRes);
            TextView name = new TextView(parent.getContext());
            name.setText(item.name);
            cell.addView(icon);
            cell.addView(name);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.listener != null) {
                        item.listener.onClick(item.itemId, v);
                    }
                }
            });
            return cell;
        }
    }
}
