/*
 * Submits homework text, image references and a code, with an authorization value, through the
 * remote homework API and reports the result to the view. The call runs on the shared schedulers,
 * and its subscription is registered with the base presenter. The view gets
 * showLoadingIndiactor(false, success), where success is true only for status 200. Any error also
 * shows a failure message.
 */
package com.torlevio.student_client.presenter

import com.torlevio.student_client.homework.SubmitHomeworkContract
import com.torlevio.student_client.homework.data.StatusResponse
import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.practice.base.RxPresenter
import com.torlevio.student_client.utils.RxJavaUtils

import javax.inject.Inject

class SubmitHomeworkPresenter @Inject constructor() : RxPresenter<SubmitHomeworkContract.View>(), SubmitHomeworkContract.Presenter {
    override fun submitHomework(authroization: String, content: String, images: Array<String>, code: String) {
        addSubscrebe(ApiManager.getHomeworkSubmitApi()
                .getHomeworkSubmitResponse(authroization, content, images, code)
                .compose(RxJavaUtils.normalSchedulers<StatusResponse>())
                .subscribe({ statusResponse ->
                    when (statusResponse.status) {
                        200 -> mView.showLoadingIndiactor(false, true)
                        else -> mView.showLoadingIndiactor(false, false)
                    }
                }, {
                    mView.showLoadingIndiactor(false, false)
                    mView.showErrorUI("提交失败")
                }))
    }
}
