/*
 * Binds one homework submission per row. Each ContentEntity's images are split by type into
 * unmarked and marked lists, and createImagUrlList turns them into full URLs. Those URLs feed the
 * thumbnails and, on tap, PhotoViewPagerActivity starting at index 0. convert runs on every bind,
 * so each view it sets is reset and nothing carries over from a recycled row. The adapter-level
 * state only decides whether the course icon shows; the item's own state string controls the
 * marked badge and the answer area.
 */
package com.torlevio.student_client.homework.adapter

import android.graphics.Bitmap
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torlevio.student_client.R
import com.torlevio.student_client.homework.PhotoViewPagerActivity
import com.torlevio.student_client.homework.data.Homework
import com.torlevio.student_client.tiemTransform
import com.torlevio.student_client.utils.ImageUtils
import com.torlevio.student_client.widget.CircleImageView

class HomeworkAdapter(var layoutResId: Int, data: List<Homework.ContentEntity>?, var state: Int?) : BaseQuickAdapter<Homework.ContentEntity>(layoutResId, data) {
    override fun convert(baseViewHolder: BaseViewHolder, homeworkContent: Homework.ContentEntity) {
        // Both lists require images to be non-null, since !! throws otherwise. Type matching
        // ignores case, so "correct" and "CORRECT" land in the same list, while "NO_CORRECT" never
        // matches "CORRECT".
        var noCorrectImgs = createImagUrlList(homeworkContent.images?.filter { it.type.equals("NO_CORRECT", true) }!!)
        var correctImgs = createImagUrlList(homeworkContent.images?.filter { it.type.equals("CORRECT", true) }!!)
        baseViewHolder.setText(R.id.tv_item_homework_content, homeworkContent.content)
                .setText(R.id.tv_item_homework_nickname, homeworkContent.username)
                .setText(R.id.tv_item_homework_time, homeworkContent.submitTime?.tiemTransform())
                .setOnClickListener(R.id.rl_item_homework_answer) { _ ->
                    PhotoViewPagerActivity.startActivity(mContext, createImagUrlList(homeworkContent.images!!.filter { it.type.equals("CORRECT", ignoreCase = true) }), 0)
                }
                .setOnClickListener(R.id.rl_item_homework_ask) {
                    // The click lambdas rebuild the URL list from images at tap time rather than
                    // reusing noCorrectImgs/correctImgs, so the viewer gets the entity's images as
                    // they are when clicked.
                    PhotoViewPagerActivity.startActivity(mContext, createImagUrlList(homeworkContent.images!!.filter { it.type.equals("NO_CORRECT", ignoreCase = true) }), 0)
                }
                .setText(R.id.tv_item_homework_comment, homeworkContent.teacherComment)
                .setVisible(R.id.iv_item_homework_yipigai, homeworkContent.state.equals("CORRECT", ignoreCase = true))
                .setVisible(R.id.rl_item_homework_answer, homeworkContent.state.equals("CORRECT", ignoreCase = true))
                .setImageResource(R.id.iv_item_homework_course_category, when (homeworkContent.code) {
                    // Codes 20, 21 and 22 each map to their own icon; any other code uses the
                    // fallback icon.
                    20 -> R.mipmap.item_homework_zhengzhi
                    21 -> R.mipmap.item_homework_english
                    22 -> R.mipmap.item_homework_math
                    else -> R.mipmap.item_homework_zhuanyeke
                })
                .setText(R.id.tv_item_homework_notcorrectImg_count, if (noCorrectImgs.size > 1) {
                    "+" + (noCorrectImgs.size - 1)
                } else {
                    ""
                })
                .setText(R.id.tv_item_homework_correctImg_count, if (correctImgs.size > 1) {
                    "+" + (correctImgs.size - 1)
                } else {
                    ""
                })
                .setVisible(R.id.iv_item_homework_course_category, state == null)


        // Only the first image of each list becomes the thumbnail, and the count labels stand for
        // the rest: 3 images give "+2", while 1 or 0 images give an empty label.
        if (noCorrectImgs.size != 0) {
            ImageUtils.newInstance().loadBitmaps(mContext, baseViewHolder.getView(R.id.iv_item_homework_img), noCorrectImgs[0])
        }

        if (correctImgs.size != 0) {
            ImageUtils.newInstance().loadBitmaps(mContext, baseViewHolder.getView(R.id.iv_item_homework_correct_img), correctImgs[0])
        }
        // The avatar value is appended to a fixed host. The custom target writes the loaded bitmap
        // straight into the CircleImageView, and R.mipmap.avatar_default is passed along with the
        // request.
        ImageUtils.newInstance().loadBitmap(mContext, "http://avatar-bucket.example/" + homeworkContent.avatar, object : BitmapImageViewTarget(baseViewHolder.getView(R.id.iv_item_homework_avatar)) {
            override fun setResource(resource: Bitmap?) {
                baseViewHolder.getView<CircleImageView>(R.id.iv_item_homework_avatar).setImageBitmap(resource)
            }
        }, R.mipmap.avatar_default)

    }

    /**
     * Returns one URL per input entity, in input order, so positions in the viewer match the
     * filtered list; empty input gives an empty list.
     */
    fun createImagUrlList(imgItem: List<Homework.ImageEntity>): ArrayList<String> {
        val imgs = arrayListOf<String>()

        imgItem.forEach {
            // Relative paths get the image host prefixed
            if (it.image?.startsWith("http")?.not() == true) {
                // Only a non-null image that does not start with "http" is prefixed: "a/b.jpg"
                // gets the image host in front, while a value starting with "https" passes
                // unchanged because it also starts with "http".
                imgs.add("http://image-bucket.example/" + it.image)
            } else {
                // A null image adds an empty string instead of being skipped, which keeps the
                // output the same length as the input.
                imgs.add(it.image ?: "")
            }
        }
        return imgs
    }
}
