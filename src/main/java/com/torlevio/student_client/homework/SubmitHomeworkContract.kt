/*
 * Declares the view and presenter pair for submitting homework: the presenter sends text, images
 * and a code, and the view shows loading and success.
 */
package com.torlevio.student_client.homework

import com.torlevio.student_client.practice.base.BasePresenter
import com.torlevio.student_client.practice.base.BaseView

class SubmitHomeworkContract {

    interface View : BaseView{
        fun showLoadingIndiactor(active : Boolean, success : Boolean)
    }

    interface Presenter : BasePresenter<View>{
        fun submitHomework(authroization : String, content : String, images : Array<String>, code : String)
    }
}
