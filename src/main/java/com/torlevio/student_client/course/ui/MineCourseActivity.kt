/*
 * Shows the authorized user's course list from the API, with header links to a calendar screen and
 * a handout screen, and opens the live classroom screen for the tapped course. onCreate wires the
 * views and runs the first loadData; pull-to-refresh runs it again. Each loadData cancels the
 * previous request, sends a new one, and on success rebuilds the list adapter or shows the empty
 * placeholder. The mineCourse field decides whether the full-screen progress bar or the swipe
 * indicator shows the load. onDestroy cancels any request still running.
 */
package com.torlevio.student_client.course.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseActivity
import com.torlevio.student_client.course.domain.MineCourse
import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.utils.ApiUtils
import com.torlevio.student_client.utils.ImageUtils
import com.torlevio.student_client.utils.RxJavaUtils
import com.torlevio.student_client.utils.ToastUtil
import com.torlevio.student_client.wenku.JiangYiActivity

import rx.Subscription

class MineCourseActivity : BaseActivity() {

    /**
     * The request currently in flight. loadData replaces it and onDestroy cancels it, so a late
     * response cannot reach a destroyed screen.
     */
    var subscribe: Subscription? = null
    /**
     * Stays null until a response arrives. While null, loadData shows the full-screen progress
     * bar; after that it uses the swipe-refresh spinner.
     */
    private var mineCourse: List<MineCourse>? = null

    override fun loadFrameView(): View {
        return View.inflate(this, R.layout.activity_mine_course, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (findViewById(R.id.mine_course_list) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (findViewById(R.id.register_back) as LinearLayout).setOnClickListener { finish() }
        (findViewById(R.id.title_back_title) as TextView).text = "我的课程"
        (findViewById(R.id.mine_course_calendar) as TextView).setOnClickListener { MineCourseCalendarActivity.startActivity(this) }
        (findViewById(R.id.mine_course_jiangyi) as TextView).setOnClickListener { JiangYiActivity.startActivity(this) }
        // This first call runs while mineCourse is still null, so it shows the centered progress
        // bar rather than the refresh spinner.
        loadData()
        (findViewById(R.id.refresh) as SwipeRefreshLayout).setColorSchemeResources(R.color.text_green_normal)
        (findViewById(R.id.refresh) as SwipeRefreshLayout).setOnRefreshListener { loadData() }
    }

    private fun loadData() {
        // Example: on the first launch the progress bar appears. On a later pull-to-refresh, after
        // a list has loaded, only the swipe spinner turns.
        if (mineCourse == null) {
            (findViewById(R.id.mine_course_progress) as ProgressBar)
                    .visibility = View.VISIBLE
        } else {
            (findViewById(R.id.refresh) as SwipeRefreshLayout).isRefreshing = true
        }
        // Cancels a refresh that is still pending, so two responses cannot both rebuild the list.
        subscribe?.unsubscribe()
        // Sends the current time in milliseconds with each call, so no two requests carry the same
        // value.
        subscribe = ApiManager.getMineCourseApi().getMineCourse(ApiUtils.getAuthorization(this), System.currentTimeMillis())
                .compose(RxJavaUtils.normalSchedulers())
                .subscribe({

                    // The result is stored even when it is null. A null result puts the next
                    // loadData back on the full-screen progress bar.
                    mineCourse = it

                    (findViewById(R.id.refresh) as SwipeRefreshLayout).isRefreshing = false
                    (findViewById(R.id.mine_course_progress) as ProgressBar)
                            .visibility = View.GONE

                    // A null or empty result only shows the "none" placeholder. The adapter is
                    // rebuilt only when there are courses.
                    if (it == null || it.isEmpty()) {
                        (findViewById(R.id.mine_course_none) as TextView).visibility = View.VISIBLE
                    } else {

                        (findViewById(R.id.mine_course_none) as TextView).visibility = View.GONE
                        (findViewById(R.id.mine_course_list) as RecyclerView).adapter = object : BaseQuickAdapter<MineCourse>(R.layout.item_mine_course, it) {
                            // Both parameters are nullable here, so every access uses safe calls.
                            // The teacher label is built by plain string concatenation.
                            override fun convert(baseViewHolder: BaseViewHolder?, mineCourse: MineCourse?) {
                                baseViewHolder?.setText(R.id.mine_course_title, mineCourse?.name)
                                        ?.setText(R.id.mine_course_teacher, "主讲:" + mineCourse?.teacher)
                                // Missing id or chatRoomId values are passed on as empty strings
                                // rather than null.
                                baseViewHolder?.itemView?.setOnClickListener { _ ->
                                    YunKeTangActivity.startActivity(this@MineCourseActivity,
                                            mineCourse?.id ?: "",
                                            mineCourse?.chatRoomId ?: "")
                                }
                                // The image address is the item's pic value appended to a fixed
                                // base URL.
                                ImageUtils.newInstance().loadBitmaps(this@MineCourseActivity, baseViewHolder?.getView<ImageView>(R.id.mine_course_img), "http://media.example/" + mineCourse?.pic)
                            }
                        }
                    }
                }, {
                    (findViewById(R.id.refresh) as SwipeRefreshLayout).isRefreshing = false
                    // On failure, both loading indicators are cleared and the error message is
                    // shown as a toast. The list that was on screen is kept.
                    ToastUtil.showMessage(it.message)
                    (findViewById(R.id.mine_course_progress) as ProgressBar)
                            .visibility = View.GONE
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes only while the request is still active. A completed request needs no
        // cancel.
        if (subscribe?.isUnsubscribed == false) {
            subscribe?.unsubscribe()
        }
    }

    companion object {
        /**
         * Launches this screen from any Context with an Intent that carries no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, MineCourseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
