/*
 * Lists teachers to pick for an @-mention: each row shows avatar, nickname and an optional tag. A
 * tap posts an AtTeacherEvent carrying the nickname on the default EventBus, then finishes
 * QuestionAtTeacherActivity.
 */
package com.torlevio.student_client.qa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.ImageUtils;
import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.ActivityCollector;
import com.torlevio.student_client.manager.Event;
import com.torlevio.student_client.qa.QuestionAtTeacherActivity;
import com.torlevio.student_client.qa.entity.Teacher;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TeacherAdapter extends BaseQuickAdapter<Teacher> {
    private Context mContext;
    /**
     * Chooses the tag rule in convert; only the values 1 and 2 can show a tag.
     */
    private int mTeacherListType;

    public TeacherAdapter(Context context, List<Teacher> data, int teacherListType) {
        super(R.layout.fragment_teacher_item, data);
        mContext = context;
        mTeacherListType = teacherListType;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Teacher teacher) {
        holder.setText(R.id.tv_name, teacher.nickname)
                .setOnClickListener(R.id.root_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event goes out before the picker activity is finished.
                        EventBus.getDefault().post(new Event.AtTeacherEvent(teacher.nickname));
                        ActivityCollector.finishActivity(QuestionAtTeacherActivity.class);
                    }
                });
        // Type 1 always shows a tag, the major or else the category; type 2 shows only the major
        // and hides the tag when it is empty. E.g. an empty major with category "Math" shows
        // "Math" for type 1 and nothing for type 2.
        if (mTeacherListType == 1){
            holder.setVisible(R.id.tv_tag, true)
                    .setText(R.id.tv_tag, TextUtils.isEmpty(teacher.major) ? teacher.category : teacher.major);
        }else if (mTeacherListType == 2){
            if (TextUtils.isEmpty(teacher.major)){
                holder.setVisible(R.id.tv_tag, false);
            }else {
                holder.setVisible(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, teacher.major);
            }
        }else {
            holder.setVisible(R.id.tv_tag, false);
        }

        ImageUtils.loadCircleImage(mContext, (ImageView) holder.getView(R.id.iv_avatar),
                teacher.avatar, R.mipmap.avatar_default_circle);
    }
}
