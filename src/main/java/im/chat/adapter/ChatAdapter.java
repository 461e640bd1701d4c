package im.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.ImageUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.utils.TimeUtil;
import com.torlevio.student_client.R;
import com.torlevio.student_client.utils.AppUtils;

import im.chat.ChatActivity;
import im.chat.model.Message;
import im.db.dao.UserDao;
import im.db.entity.User;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<Message> {
    private UserDao mUserDao;
    private BubbleClickListener mBubbleClickListener;
    private ChatActivity mChatActivity;

    public ChatAdapter(ChatActivity context, List<Message> data) {
        super(data);
        mChatActivity = context;
        addItemType(1, R.layout.ease_row_sent_message);
        addItemType(2, R.layout.ease_row_received_message);
        addItemType(3, R.layout.ease_row_sent_picture);
        addItemType(4, R.layout.ease_row_received_picture);
        addItemType(5, R.layout.ease_row_sent_voice);
        addItemType(6, R.layout.ease_row_received_voice);
        addItemType(7, R.layout.ease_row_received_answer);

        mUserDao = UserDao.getInstance(context);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Message message) {
        boolean isLastItem = false;
        if (holder.getLayoutPosition() == getItemCount() - 1)
            isLastItem = true;

        if (message.isSelf()) {
            holder.setOnClickListener(R.id.msg_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChatActivity.resend(message);
                }
            });
        }

        //显示或隐藏时间戳
        holder.setVisible(R.id.timestamp, message.getHasTime());
        holder.setText(R.id.timestamp, TimeUtil.getChatTimeStr(message.getMessage().timestamp()));

        if (!message.isSelf()) {
            //显示用户信息
            User user = mUserDao.query(message.getSender());
            if (user == null || TextUtils.isEmpty(user.nickname) || TextUtils.isEmpty(user.avatar)) {
                //昵称或头像为空，使用TIMSDK的昵称和头像
                if (message.getMessage().getConversation().getType() == TIMConversationType.Group) {
                    TIMUserProfile userProfile = message.getMessage().getSenderProfile();
                    if(userProfile != null){
                        //保存用户信息到本地
                        if(user == null) {
                            user = new User();
                        }
                        user.identifier = userProfile.getIdentifier();
                        user.nickname = userProfile.getNickName();
                        user.avatar = userProfile.getFaceUrl();
                        mUserDao.update(user);
                    }
                }
            }
            String avatarUrl = "";
            if (user != null && !TextUtils.isEmpty(user.avatar)) {
                avatarUrl = user.avatar;
            }
            ImageUtils.loadImage(mContext, (ImageView) holder.getView(R.id.iv_userhead), avatarUrl, R.mipmap.ease_default_avatar);
            //显示用户名
            if (message.getMessage().getConversation().getType() == TIMConversationType.Group) {
               holder.setVisible(R.id.tv_userid, true);
                String nickname = message.getSender();
                if (user != null && !TextUtils.isEmpty(user.nickname)) {
                    nickname = user.nickname;
                }
               holder.setText(R.id.tv_userid, nickname);
            } else {
                holder.setVisible(R.id.tv_userid, false);
            }
        } else {
            //发送者显示自己的头像
            ImageUtils.loadImage(mContext, (ImageView) holder.getView(R.id.iv_userhead), AppUtils.getAvatar(), R.mipmap.ease_default_avatar);
        }

        switch (holder.getItemViewType()) {
            // 文本
            case 1:
            case 2:
                message.showMessage(mContext, holder, isLastItem, this);
                holder.setOnLongClickListener(R.id.bubble, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mBubbleClickListener != null) {
                            mBubbleClickListener.onLongClickListener(holder.getLayoutPosition());
                        }
                        return true;
                    }
                });
                break;
            // 图片
            case 3:
            case 4:
                message.showMessage(mContext, holder, isLastItem, this);
                holder.setOnLongClickListener(com.tencent.qcloud.R.id.image, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mBubbleClickListener != null) {
                            mBubbleClickListener.onLongClickListener(holder.getLayoutPosition());
                        }
                        return true;
                    }
                });
                break;
            // 语音
            case 5:
            case 6:
                message.showMessage(mContext, holder, isLastItem, this);
                holder.setOnLongClickListener(R.id.bubble, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mBubbleClickListener != null) {
                            mBubbleClickListener.onLongClickListener(holder.getLayoutPosition());
                        }
                        return true;
                    }
                });
                break;
            // 收到的回答
            case 7:
                message.showMessage(mContext, holder, isLastItem, this);
                holder.setOnLongClickListener(R.id.bubble, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mBubbleClickListener != null) {
                            mBubbleClickListener.onLongClickListener(holder.getLayoutPosition());
                        }
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setBubbleClickListener(BubbleClickListener l) {
        mBubbleClickListener = l;
    }

    public interface BubbleClickListener {
        void onLongClickListener(int position);
    }
}
