/*
 * Fills RecyclerView rows with Subjects.ZhuanyeEntity.XuekesEntity items for XueKeActivity.
 * BaseQuickAdapter inflates the given layout per row and calls convert, which puts the item's name
 * into academic_item_text.
 */
package com.torlevio.student_client.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.data.domin.Subjects;

import java.util.List;

public class XuekeAdapter extends BaseQuickAdapter<Subjects.ZhuanyeEntity.XuekesEntity> {

    /**
     * The untyped list goes straight to BaseQuickAdapter, so every element must be a XuekesEntity
     * or convert's cast fails.
     */
    public XuekeAdapter(Context context, int layoutResId, @NonNull List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Subjects.ZhuanyeEntity.XuekesEntity xuekesEntity) {
        baseViewHolder.setText(R.id.academic_item_text, xuekesEntity.getName());
    }
}
