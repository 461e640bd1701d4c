/*
 * Shows a paged, pull-to-refresh homework list for one code, fed by a presenter that Dagger
 * injects. The first request goes out only after the view is built and the page is visible,
 * whichever comes last. The presenter answers through showHomeworkUI or showErrorUI. Further pages
 * of 10 come from the adapter's load-more callback, and a swipe refresh resets the page and the
 * load guard so the next answer replaces the list.
 */
package com.torlevio.student_client.homework

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.easemob.util.DensityUtil
import com.torlevio.student_client.CommonApplication
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseFragment
import com.torlevio.student_client.di.component.DaggerPresenterComponent
import com.torlevio.student_client.di.module.PresenterModule
import com.torlevio.student_client.homework.adapter.MineHomeworkAdapter
import com.torlevio.student_client.homework.data.Homework
import com.torlevio.student_client.homework.presenter.HomeworkPresenter
import com.torlevio.student_client.utils.ApiUtils
import com.torlevio.student_client.utils.ToastUtil
import javax.inject.Inject

class MineHomeworkFragment(var code: Int?) : BaseFragment(), HomeworkContract.View {

    @Inject
    @JvmField
    var mPresenter : HomeworkPresenter? = null

    var mSwipeRefresh: SwipeRefreshLayout? = null
    var mHomeworkList: RecyclerView? = null

    /**
     * Zero-based index of the last page requested; load-more advances it and a refresh resets it
     * to 0.
     */
    var mCurrentPage: Int = 0

    /**
     * Lets loadData fire only once; loadData clears it and a swipe refresh sets it again.
     */
    private var isFirstLoadData = true

    var isRefresh = false

    var mDatas: ArrayList<Homework.ContentEntity> = arrayListOf()

    private var isVisibleUI = false

    private var isPrepared = false

    /**
     * The pager may call this before the view exists; isPrepared then blocks the load and
     * initFragmentView retries it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isVisibleUI = true
            loadData()
        } else {
            isVisibleUI = false
        }
    }

    var homeworkAdapter: MineHomeworkAdapter? = null

    var itemDecoration: MineHomeworkItemDecoration? = null

    override fun initFragmentView(): View {
        val view = View.inflate(context, R.layout.fragment_homework, null)
        DaggerPresenterComponent.builder().dataSourceComponent(CommonApplication.getDataSourceComponent())
                .presenterModule(PresenterModule()).build().inject(this)

        // Set before the final loadData so a page already marked visible loads as soon as its view
        // is built.
        isPrepared = true

        mHomeworkList = view.findViewById(R.id.rv_homework_list) as RecyclerView
        mSwipeRefresh = view.findViewById(R.id.spl_homework_refresh) as SwipeRefreshLayout

        mHomeworkList?.setBackgroundColor(Color.parseColor("#ffffff"))

        mHomeworkList?.layoutManager = LinearLayoutManager(context)
        if (itemDecoration == null) {
            itemDecoration = MineHomeworkItemDecoration()
            mHomeworkList?.addItemDecoration(itemDecoration)
        }

        homeworkAdapter = MineHomeworkAdapter(R.layout.item_minehomework, null, code)
        mHomeworkList?.adapter = homeworkAdapter

        mSwipeRefresh?.setColorSchemeResources(R.color.color_green_primary)

        mSwipeRefresh?.setOnRefreshListener {
            isFirstLoadData = true
            isRefresh = true
            mCurrentPage = 0
            loadData()
        }

        loadData()

        return view
    }

    override fun showNoDataUI() {

    }

    override fun showErrorUI(msg: String?) {
        ToastUtil.showMessage(msg)
    }

    /**
     * With a null code the refresh spinner changes 16 ms later through a Handler; otherwise it
     * changes at once.
     */
    override fun showLoadingIndiacator(active: Boolean) {
        if (code == null) {
            Handler().postDelayed({
                mSwipeRefresh?.isRefreshing = active
            }, 16)
        } else {
            mSwipeRefresh?.isRefreshing = active
        }
    }

    override fun showHomeworkUI(homework: Homework) {
        if (isRefresh) {
            mDatas.clear()
        }

        // An empty list marks a first or refreshed page: it replaces the adapter data and arms
        // load-more with size 10.
        if (mDatas.size == 0) {
            mDatas.addAll(homework.content!!)
            homeworkAdapter?.setNewData(homework.content)
            homeworkAdapter?.openLoadMore(10, true)

        } else {
            homeworkAdapter?.addData(homework.content)
            val size = homeworkAdapter?.data?.size ?: 0
            val totalElements = homework.totalElements!!.toInt()
            // For example 20 rows shown against 25 total keeps load-more on; 25 or more turns it
            // off.
            if (size >= totalElements) {
                homeworkAdapter?.notifyDataChangedAfterLoadMore(false)
            } else {
                homeworkAdapter?.notifyDataChangedAfterLoadMore(true)
            }
        }

        // Registered again on every answer, so it uses the latest totalPages; with 3 pages it asks
        // for pages 1 and 2, then stops.
        homeworkAdapter?.setOnLoadMoreListener {
            if (mCurrentPage < homework.totalPages!!.toInt() - 1) {
                isRefresh = false
                mCurrentPage++
                mPresenter?.getMineHomeworkList(ApiUtils.getAuthorization(context), code, mCurrentPage, 10)
            }

        }
    }


    /**
     * Requires visible, prepared and not yet loaded; attaches the view before each first-page
     * request.
     */
    override fun loadData() {
        if(isVisibleUI && isPrepared && isFirstLoadData){
            isFirstLoadData = false
            mPresenter?.attachView(this)
            mPresenter?.getMineHomeworkList(ApiUtils.getAuthorization(context), code, 0, 10)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.dettachView()
    }

    inner class MineHomeworkItemDecoration : RecyclerView.ItemDecoration() {
        val paint: Paint = Paint()

        init {
            paint.isAntiAlias = true
            paint.color = resources.getColor(R.color.bg)
        }

        /**
         * Paints one band in the bg colour, 12 dp tall and the full width, at the top of the
         * canvas behind the rows.
         */
        override fun onDraw(c: Canvas?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.onDraw(c, parent, state)
            c?.drawRect(0f, 0f, parent?.measuredWidth?.toFloat() ?: 0f, DensityUtil.dip2px(context, 12f).toFloat(), paint)
        }

        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            super.getItemOffsets(outRect, view, parent, state)

            // Only the first row is pushed down 12 dp, which leaves room for the band drawn in
            // onDraw.
            if (parent?.getChildAdapterPosition(view) == 0) {
                if (outRect != null) {
                    outRect.set(0, DensityUtil.dip2px(context, 12f), 0, 0)
                }

            }
        }
    }
}
