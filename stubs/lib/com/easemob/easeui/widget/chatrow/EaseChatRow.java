// Stand-in for the EaseUI library: one row of the chat list (sender name, bubble with text, image, video or file), built in code; subclasses fill the bubble in onSetUpView().
package com.easemob.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.easeui.EaseConstant;
import com.easemob.easeui.model.EaseImageCache;
import com.easemob.easeui.utils.EaseImageUtils;
import com.easemob.easeui.utils.EaseSmileUtils;
import com.easemob.easeui.widget.EaseChatMessageList;
import com.easemob.util.ImageUtils;

/**
 * Unlike EaseUI, where this class is abstract and inflates XML layouts with an avatar, a timestamp
 * and the send status, this stub is concrete and shows only a name line above the bubble.
 */
public class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    protected final TextView userNameView;
    protected final LinearLayout bubbleLayout;
    protected final TextView contentView;
    protected final ImageView imageView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        userNameView = new TextView(context);
        userNameView.setTextSize(12);
        bubbleLayout = new LinearLayout(context);
        bubbleLayout.setOrientation(VERTICAL);
        bubbleLayout.setPadding(pad, pad, pad, pad);
        contentView = new TextView(context);
        contentView.setTextColor(0xFF212121);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        bubbleLayout.addView(contentView);
        bubbleLayout.addView(imageView);
        addView(userNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bubbleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        final boolean received = message.direct == EMMessage.Direct.RECEIVE;
        setGravity(received ? Gravity.START : Gravity.END);
        // Sent and received bubbles in different colours, both light enough for dark text.
        bubbleLayout.setBackgroundColor(received ? 0xFFEEEEEE : 0xFFC8E6C9);
        final String nickname = message.getStringAttribute(EaseConstant.MSG_ATTRIBUTE_NICKNAME, "");
        userNameView.setVisibility(received ? VISIBLE : GONE);
        userNameView.setText(nickname.length() > 0 ? nickname : message.getFrom());
        userNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onUserAvatarClick(EaseChatRow.this.message.getFrom(), nickname);
                }
            }
        });
        bubbleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onBubbleClick(EaseChatRow.this.message);
                }
            }
        });
        bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (EaseChatRow.this.itemClickListener != null) {
                    EaseChatRow.this.itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
                }
                return true;
            }
        });
        imageView.setVisibility(GONE);
        onSetUpView();
    }

    /** Fills the bubble for the message's type. */
    protected void onSetUpView() {
        // In EaseUI this method is abstract and each row subclass fills its own bubble; this stub
        // fills text, image, video and file bubbles itself and does nothing for any other type.
        switch (message.getType()) {
            case TXT:
                contentView.setText(EaseSmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage()));
                break;
            case IMAGE:
                ImageMessageBody image = (ImageMessageBody) message.getBody();
                String path = message.direct == EMMessage.Direct.SEND ? image.getLocalUrl() : EaseImageUtils.getImagePath(image.getRemoteUrl());
                contentView.setText(showThumbnail(path) ? "" : "[图片]");
                break;
            case VIDEO:
                VideoMessageBody video = (VideoMessageBody) message.getBody();
                showThumbnail(video.getLocalThumb());
                contentView.setText("[视频] " + video.getLength() + "秒");
                break;
            case FILE:
                NormalFileMessageBody file = (NormalFileMessageBody) message.getBody();
                contentView.setText("[文件] " + file.getFileName() + " (" + Formatter.formatFileSize(context, file.getFileSize()) + ")");
                break;
        }
    }

    private boolean showThumbnail(String path) {
        if (path == null) {
            return false;
        }
        Bitmap bitmap = EaseImageCache.getInstance().get(path);
        if (bitmap == null) {
            // EaseUI's image row decodes a thumbnail that is missing from the cache in a
            // background task; this stub decodes it at once on the calling thread.
            bitmap = ImageUtils.decodeScaleImage(path, 160, 160);
            if (bitmap == null) {
                return false;
            }
            EaseImageCache.getInstance().put(path, bitmap);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(VISIBLE);
        return true;
    }
}
