/*
 * Loads daily practice items for a subject id and passes them to the view, with a loading
 * indicator shown meanwhile. Negative ids read stored wrong answers from the error practice DAO on
 * a created observable. Other ids fetch from the remote daily practice API. Both paths use the
 * shared scheduler transform, and the subscription is registered with the base presenter.
 */
package com.torlevio.student_client.practice.presenter

import android.util.Log

import com.torlevio.student_client.manager.ApiManager
import com.torlevio.student_client.practice.PracticeDetailContract
import com.torlevio.student_client.practice.base.RxPresenter
import com.torlevio.student_client.practice.dao.ErrorPracticeDao
import com.torlevio.student_client.practice.data.DailyPractice
import com.torlevio.student_client.utils.RxJavaUtils

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.functions.Action1

class PracticeDetailPresenter @Inject constructor(var mErrorPracticeDao: ErrorPracticeDao) : RxPresenter<PracticeDetailContract.View>(), PracticeDetailContract.Presenter {
   /**
    * Assigned in both branches of getPracticeDetail before it is registered, so reading this
    * lateinit there never fails.
    */
   lateinit var  subscribe: Subscription;
    override fun getPracticeDetail(sub: Int) {
        mView.showLoadingIndicator(true)
        // negative ids select the locally stored wrong answers of one subject
        if (sub < 0) {
            // -1, -2 and -3 map to the three subject labels; any other negative id yields an empty
            // label.
            val param = when(sub){
                -1->"政治"
                -2->"英语"
                -3->"数学"
                else->""
            };
            subscribe = Observable.create(Observable.OnSubscribe<List<DailyPractice>> { onSubscribe -> onSubscribe.onNext(mErrorPracticeDao.queryAllErrorPractice(param)) }).compose(RxJavaUtils.normalSchedulers()).subscribe(
                    Action1 { dailyPractices ->
                        mView.showLoadingIndicator(false)
                        mView.showPracticeDatailUI(dailyPractices)
                    }
            )
        } else {
            subscribe=ApiManager.getDailyPracticeApi().getDailyPractice(sub)
                    .compose(RxJavaUtils.normalSchedulers())
                    .subscribe(Action1<MutableList<DailyPractice>> { dailyPractices ->
                        mView.showLoadingIndicator(false)
                        mView.showPracticeDatailUI(dailyPractices)
                    }, Action1{throwable ->
                        mView.showLoadingIndicator(false)
                        // an object instead of the expected list means there is no data
                        if(throwable?.message?.contains("Expected BEGIN_ARRAY but was BEGIN_OBJECT at line 1 column 2 path $")?:true){
                            mView.ShowNoDataUI()

                        }else
                        mView.showErrorUI("加载失败")
                        Log.e("测试", throwable?.message ?: "")
                    })


        }
        addSubscrebe(subscribe)



    }


}
