package im.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.utils.ImageUtils;
import com.easemob.easeui.utils.LogUtils;
import com.easemob.easeui.utils.PrefUtils;
import com.tencent.qcloud.utils.TimeUtil;
import com.torlevio.student_client.R;

import im.chat.model.Conversation;
import im.chat.model.NomalConversation;

import java.util.List;

/**
 * 聊天会话列表适配器
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {
    private int resourceId;

    public ConversationAdapter(Context context, int textViewResourceId, List<Conversation> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    private View view;
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.rl_chatrow = ((RelativeLayout) view.findViewById(R.id.rl_chatrow));
            viewHolder.tvName = ((TextView) view.findViewById(R.id.name));
            viewHolder.avatar = ((ImageView) view.findViewById(R.id.avatar));
            viewHolder.lastMessage = ((TextView) view.findViewById(R.id.message));
            viewHolder.time = ((TextView) view.findViewById(com.tencent.qcloud.R.id.time));
            viewHolder.unread = ((TextView) view.findViewById(R.id.unread_msg_number));

            viewHolder.view_margin = view.findViewById(R.id.view_margin);
            view.setTag(viewHolder);
        }
        Conversation data = getItem(position);
        //会话移到顶部，背景色区分
        String msgTops = PrefUtils.getStringOfChatConfig(getContext(),"msg_tops","","msgTops");
        if(! TextUtils.isEmpty(msgTops) && msgTops.contains(data.getIdentify())){
            viewHolder.rl_chatrow.setBackgroundResource(R.drawable.selector_item_top);
        }else{
            viewHolder.rl_chatrow.setBackgroundResource(R.drawable.selector_item);
        }

        switch (data.getIdentify()){
            //系统账号
            case "xf19":  //客服
                viewHolder.tvName.setText("晨光客服");
                viewHolder.avatar.setImageResource(R.mipmap.avatar_kefu_notice);
                break;
            case "sysmessage": //公告通知
                viewHolder.tvName.setText("公告通知");
                viewHolder.avatar.setImageResource(R.mipmap.avatar_system_notice);
                break;
            case "xf0002": //问答通知
                viewHolder.tvName.setText("问答通知");
                viewHolder.avatar.setImageResource(R.mipmap.avatar_question_notice);
                break;
            default: //普通会话
                //名称、头像显示好友的
                ContactDao contactDao = ContactDao.getInstance(getContext());
                ContactTable contact = contactDao.query(data.getIdentify());
                if(contact != null){
                    if(TextUtils.isEmpty(contact.name)){  //昵称为空，使用session中的名称
                        contact.name = data.getName();
                    }
                    if(TextUtils.isEmpty(contact.avatar)){ //头像为空，使用session的头像
                        contact.avatar = ((NomalConversation) data).getAvatarUrl();
                    }
                }else{
                    contact = new ContactTable();
                    contact.identify = data.getIdentify();
                    contact.name = data.getName();
                    contact.avatar = ((NomalConversation) data).getAvatarUrl();
                }
                contactDao.update(contact);
                viewHolder.tvName.setText(contact.name);
                ImageUtils.loadImage(getContext(), viewHolder.avatar, contact.avatar, R.mipmap.kefu_avatar);
                LogUtils.d("执行", data.getName()+":"+((NomalConversation) data).getAvatarUrl());
                break;
        }
        viewHolder.lastMessage.setText(data.getLastMessageSummary());
        //显示时间
        viewHolder.time.setText(TimeUtil.getTimeStr(data.getLastMessageTime()));
        //显示未读红点
        long unRead = data.getUnreadNum();
        if (unRead <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);
            String unReadStr = String.valueOf(unRead);
            if (unRead >= 10) {
                if (unRead > 99) {
                    unReadStr = getContext().getResources().getString(com.tencent.qcloud.R.string.time_more);
                }
            }
            viewHolder.unread.setText(unReadStr);
        }

        viewHolder.view_margin.setVisibility(position == 3 ? View.VISIBLE : View.GONE);

        return view;
    }

    public class ViewHolder {
        public RelativeLayout rl_chatrow;
        public TextView tvName;
        public ImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
        public View view_margin;
    }

}
