/*
 * Shows picked images as submission thumbnails, with a camera placeholder for any item whose path
 * is empty. BaseQuickAdapter calls convert for each visible position, and the count is capped at
 * nine cells.
 */
package com.torlevio.student_client.homework.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.imagepicker.bean.ImageItem
import com.torlevio.student_client.R
import com.torlevio.student_client.utils.ImageUtils

class SubmitImagesAdapter(var layoutId: Int, var images: List<ImageItem>) :
        BaseQuickAdapter<ImageItem>(layoutId, images) {
    override fun convert(p0: BaseViewHolder?, p1: ImageItem?) {
        // A null item or null path also counts as empty, so it gets the placeholder without a
        // delete icon.
        if (TextUtils.isEmpty(p1?.path)) {
            p0?.setImageResource(R.id.imageview_item_submit_homework, R.mipmap.homework_camera)
            p0?.setVisible(R.id.iv_item_submit_homework_del, false)
        } else {
            ImageUtils.newInstance().loadBitmaps(mContext, p0?.getView<ImageView>(R.id.imageview_item_submit_homework), p1?.path)
            p0?.setVisible(R.id.iv_item_submit_homework_del, true)
        }
    }

    override fun getItemCount(): Int {
        // With twelve items, only the first nine are bound.
        return Math.min(mData.size, 9)
    }
}
