/*
 * Shows answer options as a tappable list and keeps each Answer's checked flag in step with taps.
 * convert paints a checked option white on the pressed background and an unchecked one gray on the
 * normal background. The click listener installed by the constructor changes the flags and then
 * redraws the whole list. With answer type 1, at most one option stays checked, tracked by
 * checkedPosition; any other type toggles options independently.
 */
package com.torlevio.student_client.quanzi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.quanzi.bean.Answer;

import java.util.List;

public class AnswerAdapter extends BaseQuickAdapter<Answer> {
    private Context mContext;
    //当前选中的position
    private int checkedPosition = -1;
    //单选 or 多选
    private int mAnswerType;

    public AnswerAdapter(List<Answer> data, Context context, int mAnswerType) {
        super(R.layout.fragment_answer_dialog_item, data);
        this.mContext = context;
        this.mAnswerType = mAnswerType;
        initListener();
    }

    @Override
    protected void convert(BaseViewHolder helper, Answer answer) {
        helper.setText(R.id.tv_option, answer.option);
        TextView tv_Option = helper.getView(R.id.tv_option);
        //赋值
        if (answer.checked) {
            tv_Option.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_Option.setBackgroundResource(R.drawable.answer_bg_pressed_shape);
        } else {
            tv_Option.setTextColor(mContext.getResources().getColor(R.color.text_gray_light));
            tv_Option.setBackgroundResource(R.drawable.answer_bg_normal_shape);
        }
    }

    private void initListener() {
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Only the value 1 means single choice; every other value falls into the toggle
                // branch.
                if (mAnswerType == 1) {
                    //单选
                    //新点击的position和之前点击的position不相等
                    if (position != checkedPosition) {
                        //选中新的
                        getItem(position).checked = true;
                        //取消之前的
                        if (checkedPosition != -1) {
                            getItem(checkedPosition).checked = false;
                        }
                        notifyDataSetChanged();
                        // This is updated after the old item is cleared, so the clearing step
                        // above still sees the previous index.
                        checkedPosition = position;
                    }
                } else {
                    //多选
                    getItem(position).checked = !getItem(position).checked;
                    notifyDataSetChanged();
                }
            }
        });
    }
}
