/*
 * Shows chat messages as rows with the send time, a type label and icon, and the content text.
 * File messages show "文件", the file icon and the trimmed file name. Every other message is treated
 * as text and shows "文章", the article icon and the message body. Rows are recycled with a
 * ButterKnife-bound holder stored in the tag.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.utils.DateUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.MyBaseAdapter;

import java.util.Date;
import java.util.List;

public class TeacherChatJinghuaAdapter extends MyBaseAdapter{
	public TeacherChatJinghuaAdapter(Context context, List<EMMessage> dataList) {
		super(context, dataList);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_teacher_chat_jinghua_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every element of the list must be an EMMessage, or this cast throws.
		EMMessage message = (EMMessage) getItem(position);

		//时间
		String msgTime = DateUtils.getTimestampString(new Date(message.getMsgTime()));
		viewHolder.time.setText(msgTime);
		// A message that is not a file must carry a TextMessageBody, or the cast in the else
		// branch throws ClassCastException.
		if(message.getType() == EMMessage.Type.FILE){
			viewHolder.tv_type.setText("文件");
			viewHolder.iv_type.setImageResource(R.mipmap.quanzi_file);
			//文件名
			NormalFileMessageBody fileMessageBody = (NormalFileMessageBody) message.getBody();
			String fileName = fileMessageBody.getFileName();

			// trim removes leading and trailing whitespace from the file name before display.
			viewHolder.tv_content.setText(fileName.trim());
		}else {
			viewHolder.tv_type.setText("文章");
			viewHolder.iv_type.setImageResource(R.mipmap.quanzi_article);
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			viewHolder.tv_content.setText(txtBody.getMessage());
		}
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.tv_content) TextView tv_content;
		@Bind(R.id.time) TextView time;
		@Bind(R.id.tv_type) TextView tv_type;
		@Bind(R.id.iv_type) ImageView iv_type;
		public ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
}
