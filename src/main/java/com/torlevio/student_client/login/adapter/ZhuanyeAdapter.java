/*
 * Fills RecyclerView rows with ZhuanyesEntity items for ZhuanyeActivity. BaseQuickAdapter inflates
 * the given layout for each row and calls convert, which writes the entity's name into
 * academic_item_text, the same view id the other list adapters use.
 */
package com.torlevio.student_client.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.data.domin.Subjects;

import java.util.List;

public class ZhuanyeAdapter extends BaseQuickAdapter<Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity> {

    /**
     * The list is passed on untyped, so each element must be a ZhuanyesEntity when convert runs.
     */
    public ZhuanyeAdapter(Context context, int layoutResId, @NonNull List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Subjects.ZhuanyeEntity.XuekesEntity.ZhuanyesEntity zhuanyesEntityEntity) {
        baseViewHolder.setText(R.id.academic_item_text, zhuanyesEntityEntity.getName());
    }
}
