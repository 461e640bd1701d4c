/*
 * Fills RecyclerView rows with Subjects.ZhuanyeEntity items. BaseQuickAdapter inflates layoutResId
 * for each row and calls convert, which writes the entity's name into academic_item_text.
 */
package com.torlevio.student_client.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.data.domin.Subjects;

import java.util.List;

public class MasterAdapter extends BaseQuickAdapter<Subjects.ZhuanyeEntity> {


    /**
     * The raw List goes straight to BaseQuickAdapter, so every element must be a ZhuanyeEntity.
     */
    public MasterAdapter(Context context, int layoutResId, @NonNull List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Subjects.ZhuanyeEntity zhuanyeEntity) {
        baseViewHolder.setText(R.id.academic_item_text, zhuanyeEntity.getName());
    }
}
