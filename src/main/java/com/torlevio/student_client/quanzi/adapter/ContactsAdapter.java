/*
 * Lists contacts by name and avatar; a tap opens a chat with that contact and then finishes the
 * hosting activity. When a message was passed in, the tap forwards that message into the chosen
 * chat instead of only opening it. A contact whose type is "group", in any letter case, is
 * addressed by groupId as a group conversation. Every other contact is addressed by hxUsername as
 * a one-to-one conversation.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.torlevio.student_client.R;
import com.torlevio.student_client.quanzi.bean.ContactList;
import com.torlevio.student_client.utils.ImageUtils;

import im.chat.ChatActivity;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<ContactList.Contact> {
    private Context mContext;
    /**
     * If this is null, taps only open the chat; otherwise every tap forwards this message.
     */
    private TIMMessage mTimMessage;

    public ContactsAdapter(List<ContactList.Contact> data, Context context, TIMMessage msg) {
        super(R.layout.activity_contacts_item, data);
        this.mContext = context;
        this.mTimMessage=msg;
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactList.Contact contact) {
        helper.setText(R.id.tv_name, contact.name);

        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageUtils.newInstance().loadBitmaps(mContext, avatar, contact.avatar);
    }

    private void initListener() {
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ContactList.Contact contact = getItem(position);
               // The literal comes first in the type check, so a null contact type counts as a
               // user rather than throwing.
               if(mTimMessage!=null){
                   //转发
                   if ("group".equalsIgnoreCase(contact.type)) {
                       //群组
                       ChatActivity.navToChatForForward(mContext, contact.groupId, TIMConversationType.Group, mTimMessage);
                   } else {
                       //用户
                       ChatActivity.navToChatForForward(mContext, contact.hxUsername, TIMConversationType.C2C, mTimMessage);
                   }
               }else{
                   //进入聊天
                   if ("group".equalsIgnoreCase(contact.type)) {
                       //群组
                       ChatActivity.navToChat(mContext, contact.groupId, TIMConversationType.Group);
                   } else {
                       //用户
                       ChatActivity.navToChat(mContext, contact.hxUsername, TIMConversationType.C2C);
                   }
               }
                ((Activity)mContext).finish();
            }
        });
    }
}
