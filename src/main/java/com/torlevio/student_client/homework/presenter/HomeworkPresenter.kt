/*
 * Loads homework lists through ApiManager and drives the view's loading, list, empty and error
 * states. Each load records startTime and turns the loading indicator on. On success it keeps the
 * indicator visible for at least one second before showing results, and on error it hides the
 * indicator at once. The startTime and endTime fields are shared by all requests, so a later load
 * overwrites the times of an earlier one. Subscriptions are registered through addSubscrebe from
 * RxPresenter.
 */
package com.torlevio.student_client.homework.presenter

import android.os.Handler

import com.torlevio.student_client.homework.HomeworkContract
import com.torlevio.student_client.homework.data.Homework
import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.practice.base.RxPresenter
import com.torlevio.student_client.utils.RxJavaUtils

import javax.inject.Inject

class HomeworkPresenter @Inject constructor():RxPresenter<HomeworkContract.View>(),HomeworkContract.Presenter{
    var startTime: Long? = null
    var endTime: Long? = null
    override fun getMemberAvatar(memberId: String) {
        // The response is ignored and no view method is called.
        addSubscrebe(ApiManager.getMemberAvatarApi()
                .getMemberAvatarResponse(memberId)
                .compose(RxJavaUtils.normalSchedulers<Any>())
                .subscribe({ _ -> }))
    }

    override fun getHomeworkOfAll(page: Int, size: Int) {
        // Delegates with a null code, so it shares the loading and timing logic of
        // getHomeworkOfPart.
        getHomeworkOfPart(null, page, size)
    }

    override fun getHomeworkOfPart(code: Int?, page: Int, size: Int) {
        // This is recorded here and read in the success callback to work out the remaining wait.
        startTime = System.currentTimeMillis()
        mView.showLoadingIndiacator(true)
        addSubscrebe(ApiManager.getHomeworkListApi()
                .getHomeworkList(null, code, page, size)
                .compose(RxJavaUtils.normalSchedulers<Homework>())
                .subscribe({ homework ->
                    endTime = System.currentTimeMillis()
                    // For example, a reply after 300 ms posts the update 700 ms later, so the
                    // indicator stays up for a full second.
                    if (endTime!! - startTime!! < 1000) {
                        Handler().postDelayed({
                            mView.showLoadingIndiacator(false)
                            mView.showHomeworkUI(homework)
                        }, 1000 - (endTime!! - startTime!!))
                    } else {
                        mView.showLoadingIndiacator(false)
                        mView.showHomeworkUI(homework)
                    }
                }, {
                    // Failures skip the minimum delay.
                    mView.showLoadingIndiacator(false)
                    mView.showErrorUI("加载失败")
                }))

    }

    override fun getMineHomeworkList(authroization: String, code: Int?, page: Int, size: Int) {
        startTime = System.currentTimeMillis()
        mView.showLoadingIndiacator(true)
        addSubscrebe(ApiManager.getMineHomeworkListApi()
                .getMineHomeworkList(authroization, null, code, page, size)
                .compose(RxJavaUtils.normalSchedulers<Homework>())
                .subscribe({ homework ->
                    endTime = System.currentTimeMillis()
                    if (endTime!! - startTime!! < 1000) {
                        Handler().postDelayed({
                            mView.showLoadingIndiacator(false)
                            // Only an empty first page counts as no data; an empty later page is
                            // still handed to showHomeworkUI.
                            if (page == 0 && (homework?.content?.size ?: 0) == 0) {
                                mView.showNoDataUI()
                            } else {
                                mView.showHomeworkUI(homework!!)
                            }
                        }, 1000 - (endTime!! - startTime!!))
                    } else {
                        mView.showLoadingIndiacator(false)
                        if (page == 0 && (homework?.content?.size ?: 0) == 0) {
                            mView.showNoDataUI()
                        } else {
                            mView.showHomeworkUI(homework!!)
                        }
                    }
                }, {
                    mView.showLoadingIndiacator(false)
                    mView.showErrorUI("加载失败")
                }))
    }

}
