/*
 * Presenter contract: attach a view of type T, later detach it.
 */
package com.torlevio.student_client.practice.base;

public interface BasePresenter<T extends BaseView> {

    void attachView(T baseView);

    void dettachView();
}
