/*
 * Defines the presenter and view pair for practice details: the presenter fetches practices for an
 * integer subject, and the view shows loading, the list or an empty state.
 */
package com.torlevio.student_client.practice

import com.torlevio.student_client.practice.base.BasePresenter
import com.torlevio.student_client.practice.base.BaseView
import com.torlevio.student_client.practice.data.DailyPractice

class PracticeDetailContract {

    interface Presenter : BasePresenter<View>{

        fun getPracticeDetail(sub: Int)
    }

    interface View : BaseView{

        fun showLoadingIndicator(active: Boolean)

        fun showPracticeDatailUI(practiceDetails: List<DailyPractice>?)

        fun ShowNoDataUI()
    }
}
