/*
 * Shows a paged, pull-to-refresh list of homework entries for one code value, and loads the first
 * page only once the fragment is both visible and has built its view. Visibility changes and
 * pull-to-refresh both go through loadData, which attaches this view to the injected presenter and
 * requests page 0 with size 10. The presenter answers through showHomeworkUI, which either
 * replaces or appends the adapter data and re-registers the load-more listener for the next page.
 * isVisibleUI, isPrepared and isFirstLoadData gate loading, while isRefresh and mCurrentPage carry
 * paging state between requests.
 */
package com.torlevio.student_client.homework

import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.torlevio.student_client.CommonApplication
import com.torlevio.student_client.R
import com.torlevio.student_client.base.BaseFragment
import com.torlevio.student_client.di.component.DaggerPresenterComponent
import com.torlevio.student_client.di.module.PresenterModule
import com.torlevio.student_client.homework.adapter.HomeworkAdapter
import com.torlevio.student_client.homework.data.Homework
import com.torlevio.student_client.homework.presenter.HomeworkPresenter
import com.torlevio.student_client.utils.ToastUtil

import javax.inject.Inject

import kotlin.jvm.JvmField

/**
 * code is passed to the adapter and to every presenter request, and a null code also selects the
 * delayed path in showLoadingIndiacator.
 */
class HomeworkFragment(var code: Int?) : BaseFragment(), HomeworkContract.View {
    override fun showNoDataUI() {

    }

    @Inject
    @JvmField
    var mPresenter: HomeworkPresenter? = null
    var mHomeworkList: RecyclerView? = null
    var mSwipeRefresh: SwipeRefreshLayout? = null
    var homeworkAdapter: HomeworkAdapter? = null
    private var isVisibleUI = false
    private var isPrepared = false // 标志位，标志已经初始化完成。
    private var isFirstLoadData = true
    var mDatas = arrayListOf<Homework.ContentEntity>()
    var isRefresh = false
    var mCurrentPage = 0
    /**
     * This hint can arrive before initFragmentView has run; loadData then does nothing, because
     * isPrepared is still false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser)
        {
            isVisibleUI = true
            loadData()
        }else{
            isVisibleUI = false
        }
    }
    override fun initFragmentView(): View {
        val view = View.inflate(context, R.layout.fragment_homework, null)
        // Injection must finish before loadData or the refresh listener run, since every presenter
        // call uses ?. and would be silently skipped on a null presenter.
        DaggerPresenterComponent.builder()
                .dataSourceComponent(CommonApplication.getDataSourceComponent())
                .presenterModule(PresenterModule())
                .build()
                .inject(this)
        isPrepared = true
        mHomeworkList = view.findViewById(R.id.rv_homework_list) as RecyclerView
        mSwipeRefresh = view.findViewById(R.id.spl_homework_refresh) as SwipeRefreshLayout
        mHomeworkList?.layoutManager = LinearLayoutManager(context)
        homeworkAdapter = HomeworkAdapter(R.layout.item_homework, null,code)
        mHomeworkList?.adapter = homeworkAdapter
        mSwipeRefresh?.setColorSchemeResources(R.color.color_green_primary)
        // Resetting isFirstLoadData reopens the loadData gate, and isRefresh makes showHomeworkUI
        // clear the old list before showing page 0.
        mSwipeRefresh?.setOnRefreshListener {
            isFirstLoadData = true
            isRefresh = true
            mCurrentPage = 0
            loadData()
        }
        return view
    }

    override fun showErrorUI(msg:String?) {
        ToastUtil.showMessage(msg)
    }

    override fun showLoadingIndiacator(active: Boolean) {
        if(code == null)
        {
            // For a null code the indicator change is posted to run 16 ms later instead of being
            // applied at once.
            Handler().postDelayed(
                    object :Runnable{
                        override fun run() {
                            mSwipeRefresh?.isRefreshing = active
                        }
                    },16)
        }else{
            mSwipeRefresh?.isRefreshing = active
        }
    }

    override fun showHomeworkUI(homework: Homework) {
        if(isRefresh)
        {
            mDatas.clear()
        }
        // mDatas is filled only in this branch, so after the first page it stays non-empty and
        // later pages take the append branch; it does not grow with the appended pages.
        if(mDatas.size == 0)
        {
            mDatas.addAll(homework.content!!)
            homeworkAdapter?.setNewData(homework.content)
            homeworkAdapter?.openLoadMore(10,true)
        }else{
            homeworkAdapter?.addData(homework.content)
            // Example: with totalElements 25, pages of 10, 10 and 5 bring the adapter to 25 items,
            // and load-more is switched off.
            if((homeworkAdapter?.data?.size ?: 0) >= homework.totalElements!!.toInt())
            {
                homeworkAdapter?.notifyDataChangedAfterLoadMore(false)
            }else{
                homeworkAdapter?.notifyDataChangedAfterLoadMore(true)

            }
        }
        // The listener is registered again on every response, so its closure reads the totalPages
        // of the latest response.
        homeworkAdapter?.setOnLoadMoreListener(object:BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Example: with totalPages 3, only pages 1 and 2 are requested; when mCurrentPage
                // is 2 the check 2 < 2 fails.
                if(mCurrentPage < homework.totalPages!!.toInt() -1)
                {
                    isRefresh = false
                    mCurrentPage++
                    mPresenter?.getHomeworkOfPart(code,mCurrentPage,10)
                }
            }

        })
    }

    override fun loadData() {
        if (isVisibleUI && isPrepared && isFirstLoadData) {
            isFirstLoadData = false
            mPresenter?.attachView(this)
            mPresenter?.getHomeworkOfPart(code,0,10)
        }
    }
    /**
     * Clearing mDatas makes the next response replace the adapter data, but mCurrentPage and
     * isRefresh are left unchanged.
     */
    fun refresh()
    {
        mDatas.clear()
        mPresenter?.getHomeworkOfPart(code,0, 10)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.dettachView()
    }
}
