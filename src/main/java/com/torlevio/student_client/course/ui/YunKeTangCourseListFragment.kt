/*
 * Lists the lessons of one course, whose id comes from the fragment arguments, and keeps one
 * lesson highlighted. It reports selections and loaded data to the CallBack passed to the
 * constructor. After a successful load, the first lesson is marked selected and reported only if
 * it has not expired. The adapter is then built and onLoaded is called. A tap checks expiry and
 * live-end status, then moves the highlight by recoloring the old and new entities and refreshing
 * both rows. Highlight colors live on the entities themselves and convert reads them. The click
 * path casts the host activity to YunKeTangActivity.
 */
package com.torlevio.student_client.course.ui

import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torlevio.student_client.R
import com.torlevio.student_client.course.domain.CourseDetail
import com.torlevio.student_client.format
import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.utils.ApiUtils
import com.torlevio.student_client.utils.RxJavaUtils
import com.torlevio.student_client.utils.StringUtils
import com.torlevio.student_client.utils.ToastUtil

import org.jetbrains.anko.support.v4.ctx

import rx.Subscription

class YunKeTangCourseListFragment(callback: CallBack) : Fragment() {

    private lateinit var recyclerView: RecyclerView

    /**
     * Index of the highlighted lesson, where -1 means none is highlighted. Loading sets it to 0
     * when the list is not empty.
     */
    private var mSelected = -1

    /**
     * Highlight index from before the latest change. The click handler uses it to reset that row's
     * colors.
     */
    private var mOldSelected: Int = 0

    private lateinit var mCourseDecoration: CourseDecoration

    private var subscribe: Subscription? =null

    private var callback: CallBack? = callback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.yun_ke_tang_course_layout, container, false)
        recyclerView = view.findViewById(R.id.yunketang_course_list) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        // With no item animator, the two notifyItemChanged calls that swap the highlight redraw
        // the rows at once, with no change animation.
        recyclerView.itemAnimator = null
        mCourseDecoration = CourseDecoration()
        recyclerView.addItemDecoration(mCourseDecoration)
        // The arguments must hold a "courseId" string. That id is passed straight into the
        // request.
        val courseId = arguments.getString("courseId")
        loadData(courseId)
        return view
    }

    fun loadData(courseId: String) {

        //从api获取数据
        subscribe = ApiManager.getMineCourseLessonApi().getMineCourse(ApiUtils.getAuthorization(ctx), courseId, System.currentTimeMillis())
                .compose(RxJavaUtils.normalSchedulers())
                .subscribe({

                    if (it.isNotEmpty()) {
                    // A missing expireTime becomes now plus 10 000 ms, so the check below treats a
                    // lesson with no expiry as never expired.
                    var time : Long=it?.get(0)?.expireTime?:System.currentTimeMillis() + 10000
                    if (time < System.currentTimeMillis()) {
                        ToastUtil.showMessage("课程已过期")
                    } else {
                        // Only a lesson that has not expired is reported. Index 0 is marked
                        // selected either way.
                        callback?.onItemClick(0, it?.get(0))
                    }
                    mOldSelected = mSelected
                    mSelected = 0
                    // Stores the highlight colors on the entity before setContent builds the
                    // adapter, so the first row draws highlighted.
                    it[0].setSelectedColor()
                    }
                    setContent(it)
                    // onLoaded is called after every successful load, even when the list is empty.
                    callback?.onLoaded(it)
                }, {
                    ToastUtil.showMessage(it.message)
                })
    }

    private fun setContent(courseDirEntityList: List<CourseDetail.CourseDirEntity>) {

        // Each load creates a new adapter over the new list. Any earlier adapter and its click
        // listener are dropped.
        val adapter = CoursePlaybackAdapter(R.layout.course_detail_item_layout, courseDirEntityList)
        recyclerView.adapter = adapter

        // Brings the selected row into view. After a non-empty load this is row 0.
        if (mSelected != -1) {
            recyclerView.scrollToPosition(mSelected)
        }

        adapter.setOnRecyclerViewItemClickListener { _, i ->

            if ((courseDirEntityList?.get(i)?.expireTime?:System.currentTimeMillis() + 10000) < System.currentTimeMillis()) {
                ToastUtil.showMessage("课程已过期")
            } else {

                var status: String = courseDirEntityList?.get(i)?.status?:""

                // Only "LIVEEND" blocks a tap. Every other status, and an empty one, goes on to
                // selection.
                if (status == "LIVEEND") {
                    ToastUtil.showMessage("直播已经结束，请等待直播回放视频")
                } else {

                    mOldSelected = mSelected
                    mSelected = i

                    // Re-selecting the current item only reloads after a playback error
                    if (mOldSelected == mSelected && !(activity as YunKeTangActivity).hasError) return@setOnRecyclerViewItemClickListener

                    // Example: tapping row 3 while row 1 is highlighted resets row 1's colors,
                    // highlights row 3 and refreshes both rows.
                    if (mOldSelected != -1) {
                        val oldEntity = courseDirEntityList?.get(mOldSelected)
                        oldEntity?.setDefaultColor()
                        adapter.notifyItemChanged(mOldSelected)
                    }

                    val courseDirEntity = courseDirEntityList?.get(i)
                    courseDirEntity?.setSelectedColor()
                    adapter.notifyItemChanged(i)

                    //切换选中
                    callback?.onItemClick(i, courseDirEntityList?.get(i))
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (subscribe != null){
            subscribe!!.unsubscribe()
        }
    }

    /**
     * 分割线
     */
    inner class CourseDecoration : RecyclerView.ItemDecoration() {

        /**
         * Leaves a 1-pixel gap under each row. The list background shows through it as a divider.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
            outRect.set(0, 0, 0, 1)
        }
    }

    inner class CoursePlaybackAdapter(layoutResId: Int, data: List<CourseDetail.CourseDirEntity>?)
        : BaseQuickAdapter<CourseDetail.CourseDirEntity>(layoutResId, data) {

        /**
         * The number comes from the adapter position plus one, padded to two digits: position 0
         * shows "01" and position 11 shows "12".
         */
        override fun convert(baseViewHolder: BaseViewHolder, courseDirEntity: CourseDetail.CourseDirEntity) {
            val triangleView = baseViewHolder.getView<TextView>(R.id.course_detail_item_triangle)
            triangleView.setTextColor(courseDirEntity.tipNumberColor)
            triangleView.text = String.format("%02d", baseViewHolder.adapterPosition + 1)

            var playStateTips = ""
            var status: String = courseDirEntity?.status?:""

            // "LIVEREPLAY" and any unlisted status leave the label empty. setVisible then hides
            // the status view.
            when (status) {
                "LIVEREPLAY" -> playStateTips = ""
                "LIVE" -> playStateTips = "正在直播"
                "LIVEEND" -> playStateTips = "直播结束"
            }

            // The time field is set to the formatted duration here, but the expiry text below
            // replaces it.
            baseViewHolder.setText(R.id.course_detail_item_title, courseDirEntity.name)
                    .setText(R.id.course_detail_item_time,
                            StringUtils.stringForTime(courseDirEntity.duration.toInt()))
                    .setText(R.id.course_detail_item_status, playStateTips)
                    .setVisible(R.id.course_detail_item_status, playStateTips.isNotEmpty())
                    .setTextColor(R.id.course_detail_item_title, courseDirEntity.titleColor)
                    .setTextColor(R.id.course_detail_item_time, courseDirEntity.timeColor)
                    .setBackgroundColor(R.id.course_detail_item, courseDirEntity.backgroundColor)

            var tvContent = ""
            // A null expireTime shows the permanent-validity text. Otherwise the time is formatted
            // by the format extension and a suffix is appended.
            if (courseDirEntity.expireTime == null) {
                tvContent = "过期时间:永久有效"
            } else {
                tvContent = courseDirEntity.expireTime?.let { courseDirEntity.expireTime?.format() } + "过期"
            }

            baseViewHolder.setText(R.id.course_detail_item_time, tvContent)

        }

    }

    /**
     * onItemClick fires for the automatic first selection and for user taps that pass the checks.
     * onLoaded receives the whole list after each successful load.
     */
    interface CallBack {
        fun onItemClick(pos: Int, data: CourseDetail.CourseDirEntity?)
        fun onLoaded(datas: List<CourseDetail.CourseDirEntity>)
    }
}
