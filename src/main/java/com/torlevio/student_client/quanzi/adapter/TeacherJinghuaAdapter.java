/*
 * Shows TeacherJingha records as rows with the send time, a type label, an icon and the title.
 * Records whose type equals "FILE", in any letter case, get "文件" and an icon picked by setImage
 * from the title's extension. All others get "文章" and the article icon. A spacer view is visible
 * only under the last row. Rows are recycled with a ButterKnife-bound holder, using the same row
 * layout that TeacherChatJinghuaAdapter inflates.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.easeui.utils.DateUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.MyBaseAdapter;
import com.torlevio.student_client.quanzi.bean.TeacherJingha;

import java.util.Date;
import java.util.List;

public class TeacherJinghuaAdapter extends MyBaseAdapter {
    public TeacherJinghuaAdapter(Context context, List<TeacherJingha> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_teacher_chat_jinghua_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every element of the list must be a TeacherJingha, or this cast throws.
        TeacherJingha teacherJingha = (TeacherJingha) getItem(position);

        //时间
        String msgTime = DateUtils.getTimestampString(new Date(teacherJingha.sendTime));
        viewHolder.time.setText(msgTime);
        // The literal comes first, so a null type falls into the article branch instead of
        // throwing.
        if ("FILE".equalsIgnoreCase(teacherJingha.type)) {
            viewHolder.tv_type.setText("文件");

            viewHolder.tv_content.setText(teacherJingha.title);
            // The file icon is chosen from the title, since no separate file name is read here.
            setImage(teacherJingha.title, viewHolder.iv_type);
        } else {
            viewHolder.tv_type.setText("文章");
            viewHolder.iv_type.setImageResource(R.mipmap.quanzi_article);
            viewHolder.tv_content.setText(teacherJingha.title);
        }
        // Both states must be set because rows are recycled: a view last used at the end and
        // reused at position 0 has to hide its spacer again. With 5 items, only position 4 shows
        // it.
        viewHolder.space.setVisibility(position == dataList.size() - 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 根据后缀名设置ImageView的图片
     *
     * @param name
     * @param iv_icon
     */
    private void setImage(String name, ImageView iv_icon) {
        // The default icon covers a null or empty name, a name without a dot such as "notes", and
        // a name ending in a dot such as "report.".
        if (TextUtils.isEmpty(name) || !name.contains(".") || name.lastIndexOf(".") == name.length() - 1) {
            iv_icon.setImageResource(R.mipmap.chat_item_file_default);
        } else {
            // The extension is the text after the last dot and is compared ignoring case. For
            // example, "a.b.PDF" gives "PDF", which selects the pdf icon.
            String extString = name.substring(name.lastIndexOf(".") + 1);
            if (extString.equalsIgnoreCase("xls") || extString.equalsIgnoreCase("xlsx")) {//excle
                iv_icon.setImageResource(R.mipmap.chat_item_file_excel);
            } else if (extString.equalsIgnoreCase("pdf")) {//pdf
                iv_icon.setImageResource(R.mipmap.chat_item_file_pdf);
            } else if (extString.equalsIgnoreCase("ppt") || extString.equalsIgnoreCase("pptx")) {//PPT
                iv_icon.setImageResource(R.mipmap.chat_item_file_ppt);
            } else if (extString.equalsIgnoreCase("doc") || extString.equalsIgnoreCase("docx")) {//word
                iv_icon.setImageResource(R.mipmap.chat_item_file_word);
            } else if (extString.equalsIgnoreCase("txt")) {//txt
                iv_icon.setImageResource(R.mipmap.chat_item_file_txt);
            } else if (extString.equalsIgnoreCase("jpg") || extString.equalsIgnoreCase("jpeg")) {//pic
                iv_icon.setImageResource(R.mipmap.chat_item_file_pic);
            } else {
                iv_icon.setImageResource(R.mipmap.chat_item_file_default);
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.iv_type) ImageView iv_type;
        @Bind(R.id.tv_type) TextView tv_type;
        @Bind(R.id.space) View space;
        @Bind(R.id.tv_content) TextView tv_content;
        @Bind(R.id.time) TextView time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
