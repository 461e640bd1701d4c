/*
 * Binds homework rows for a list grouped by submission day. Like the other adapter, it splits each
 * entity's images into unmarked and marked URL lists for the thumbnails and the photo viewer. It
 * then compares the bound item's month and day with its neighbours in data to decide whether to
 * show the date block and which divider to draw. The neighbour checks read data by
 * adapterPosition, so grouping only works when same-day items sit next to each other in the list.
 */
package com.torlevio.student_client.homework.adapter

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torlevio.student_client.R
import com.torlevio.student_client.day
import com.torlevio.student_client.homework.PhotoViewPagerActivity
import com.torlevio.student_client.homework.data.Homework
import com.torlevio.student_client.month
import com.torlevio.student_client.utils.ImageUtils

class MineHomeworkAdapter(var layoutResId: Int, data: List<Homework.ContentEntity>?, var state: Int?) : BaseQuickAdapter<Homework.ContentEntity>(layoutResId, data) {
    override fun convert(baseViewHolder: BaseViewHolder, homeworkContent: Homework.ContentEntity) {
        // Requires non-null images, since !! throws when the list is missing.
        val noCorrectImgs = createImagUrlList(homeworkContent.images?.filter { it.type.equals("NO_CORRECT", true) }!!)
        val correctImgs = createImagUrlList(homeworkContent.images?.filter { it.type.equals("CORRECT", true) }!!)
        baseViewHolder.setText(R.id.tv_item_minehomework_content, homeworkContent.content)
                .setOnClickListener(R.id.ll_item_correct_container) {
                    // Here the whole ll_item_correct_container is the tap target for the marked
                    // images. It is hidden unless the item's state equals "CORRECT", ignoring
                    // case.
                    PhotoViewPagerActivity.startActivity(mContext, createImagUrlList(homeworkContent.images!!.filter { it.type.equals("CORRECT", ignoreCase = true) }), 0)
                }
                .setOnClickListener(R.id.rl_item_minehomework_ask) {
                    PhotoViewPagerActivity.startActivity(mContext, createImagUrlList(homeworkContent.images!!.filter { it.type.equals("NO_CORRECT", ignoreCase = true) }), 0)
                }
                .setText(R.id.tv_item_minehomework_comment, homeworkContent.teacherComment)
                .setVisible(R.id.iv_item_minehomework_yipigai, homeworkContent.state.equals("CORRECT", ignoreCase = true))
                .setVisible(R.id.ll_item_correct_container, homeworkContent.state.equals("CORRECT", ignoreCase = true))
                .setImageResource(R.id.iv_item_minehomework_course_category, when (homeworkContent.code) {
                    // Codes 20, 21 and 22 pick their own icons; every other code falls back to the
                    // last one.
                    20 -> R.mipmap.item_homework_zhengzhi
                    21 -> R.mipmap.item_homework_english
                    22 -> R.mipmap.item_homework_math
                    else -> R.mipmap.item_homework_zhuanyeke
                })
                .setText(R.id.tv_item_minehomework_notcorrectImg_count, if (noCorrectImgs.size > 1) {
                    "+" + (noCorrectImgs.size - 1)
                } else {
                    ""
                })
                .setText(R.id.tv_item_minehomework_correctImg_count, if (correctImgs.size > 1) {
                    "+" + (correctImgs.size - 1)
                } else {
                    ""
                })
                .setVisible(R.id.iv_item_minehomework_course_category, state == null)
                .setText(R.id.tv_item_minehomework_month, homeworkContent.submitTime?.month().toString())
                .setText(R.id.tv_item_minehomework_day, "${homeworkContent.submitTime?.day()}/")


        val longDivider = baseViewHolder.getView<View>(R.id.view_long_divider)
        val shortDivider = baseViewHolder.getView<View>(R.id.view_short_divider)

        // A null submitTime gives null for both month and day. Two null dates compare equal below,
        // so such neighbouring rows are treated as the same day.
        val submitMonth = homeworkContent.submitTime?.month()
        val submitDay = homeworkContent.submitTime?.day()
        val timeContainer = baseViewHolder.getView<LinearLayout>(R.id.ll_item_minehomework_time_container)

        // The date is shown only on the first item of each day
        if (baseViewHolder.adapterPosition - 1 >= 0) {
            // When the previous row has the same month and day, the date is hidden with INVISIBLE
            // rather than GONE, so the date block still takes its space in the layout.
            val preMonth = data[baseViewHolder.adapterPosition - 1].submitTime?.month()
            val preDay = data[baseViewHolder.adapterPosition - 1].submitTime?.day()

            if (submitMonth == preMonth && submitDay == preDay) {
                timeContainer.visibility = View.INVISIBLE
            } else {
                timeContainer.visibility = View.VISIBLE
            }
        } else {
            // Position 0 has no previous item, so the first row always shows its date.
            timeContainer.visibility = View.VISIBLE
        }


        // The dividers are reset to the short one on every bind, because views are recycled;
        // without this, a row could keep the long divider from an earlier item.
        shortDivider.visibility = View.VISIBLE
        longDivider.visibility = View.GONE


        // The last item of a day gets the long divider
        if (baseViewHolder.getAdapterPosition() + 1 <= data.size - 1) {
            val nextMonth = data[baseViewHolder.adapterPosition + 1].submitTime?.month()
            val nextDay = data[baseViewHolder.adapterPosition + 1].submitTime?.day()
            if (nextMonth != submitMonth || nextDay != submitDay) {
                shortDivider.visibility = View.GONE
                longDivider.visibility = View.VISIBLE
            }
        }


        // Only the first image of each list is loaded as the thumbnail, and the "+N" labels count
        // the others: 4 images show "+3".
        if (noCorrectImgs.size != 0) {
            ImageUtils.newInstance().loadBitmaps(mContext, baseViewHolder.getView(R.id.iv_item_minehomework_img), noCorrectImgs[0])
        }

        if (correctImgs.size != 0) {
            ImageUtils.newInstance().loadBitmaps(mContext, baseViewHolder.getView(R.id.iv_item_minehomework_correct_img), correctImgs[0])
        }

    }

    /**
     * Builds URLs the same way as in HomeworkAdapter: one entry per input, in order, prefixed only
     * when the image is non-null and does not start with "http".
     */
    fun createImagUrlList(imgItem: List<Homework.ImageEntity>): ArrayList<String> {
        val imgs = arrayListOf<String>()

        imgItem.forEach {
            // Relative paths get the image host prefixed
            if (it.image?.startsWith("http") == false) {
                imgs.add("http://image-bucket.example/" + it.image)
            } else {
                // A null image yields an empty string, because startsWith on null gives null,
                // which is not equal to false.
                imgs.add(it.image ?: "")
            }
        }
        return imgs
    }
}
