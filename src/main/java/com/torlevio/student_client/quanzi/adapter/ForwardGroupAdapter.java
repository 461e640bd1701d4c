/*
 * Fills a list with one row per group, showing the group's name and avatar. Rows are recycled
 * through convertView, with a ViewHolder kept in the view's tag. The avatar comes from a local
 * contact record looked up by the group's id. When no record exists, a built-in image is used.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.MyBaseAdapter;

import java.util.List;

public class ForwardGroupAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * This is the same list handed to the superclass; getView reads rows from this reference.
     */
    private List<EMGroup> groupList;
    public ForwardGroupAdapter(Context context, List<EMGroup> list) {
        super(context, list);
        this.context = context;
        this.groupList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated once and its views are cached in the tag; recycled rows get the
        // holder back from the tag and skip findViewById.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.activity_quanzi_msg_forward_item,null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            holder.groupAvatar = (ImageView) convertView.findViewById(R.id.groupAvatar);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupName.setText(groupList.get(position).getGroupName());
        // The lookup runs on every bind, including for recycled rows, and is keyed by the group's
        // id.
        ContactTable query = ContactDao.getInstance(context).query(groupList.get(position).getGroupId());
        if(query == null){
            holder.groupAvatar.setImageResource(R.mipmap.kefu_avatar);
        }else{
            // The built-in avatar is also passed to loadImage as its fallback image.
            ImageUtils.loadImage(context, holder.groupAvatar, query.avatar, R.mipmap.kefu_avatar);
        }
        return convertView;
    }

    public class ViewHolder{
        public ImageView groupAvatar;
        public TextView groupName;
        public RelativeLayout container;
    }
}
