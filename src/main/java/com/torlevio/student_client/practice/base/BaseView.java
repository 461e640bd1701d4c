/*
 * View contract with one callback that receives an error message to display.
 */
package com.torlevio.student_client.practice.base;

public interface BaseView {

    void showErrorUI(String msg);
}
