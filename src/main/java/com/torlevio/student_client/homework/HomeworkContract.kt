package com.torlevio.student_client.homework

import com.torlevio.student_client.homework.data.Homework
import com.torlevio.student_client.practice.base.BasePresenter
import com.torlevio.student_client.practice.base.BaseView

/**
 * 作业批改
 */
class HomeworkContract{

    /**
     * 作业批改界面
     */
    interface View: BaseView {

        /**
         * 显示加载条
         */
         fun showLoadingIndiacator(active: Boolean)

        /**
         * 显示数据加载
         */
         fun showHomeworkUI(homework: Homework)

        /**
         * 显示数据为空
         */
         fun showNoDataUI()

    }

    /**
     * 作业批改逻辑
     */
    interface Presenter : BasePresenter<View> {

        /**
         * 获取部分作业列表
         * @param page 页号
         * @param size 每页数量
         */
        fun getHomeworkOfPart(code: Int? = null,page: Int=0,size: Int=10)

        /**
         * 获取全部作业列表
         * @param page 页号
         * @param size 每页数量
         */
        fun getHomeworkOfAll( page: Int = 0, size: Int = 10)

        /**
         * 获取我的作业列表
         * @param page 页号
         * @param size 每页数量
         */
        fun getMineHomeworkList(authroization:String,code: Int?=null,page: Int=0,size: Int=10)

        /**
         * 获取成员头像
         */
        fun getMemberAvatar(memberId: String)

    }

}
