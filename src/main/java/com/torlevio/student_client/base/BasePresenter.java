/*
 * Declares the single start hook that presenters in this MVP setup expose.
 */
package com.torlevio.student_client.base;

public interface BasePresenter {
    void start();
}
