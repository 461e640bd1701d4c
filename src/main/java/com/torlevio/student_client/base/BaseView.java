package com.torlevio.student_client.base;

/**
 * MVP构建
 * @param <T>
 */
public interface BaseView<T> {
    /**
     * Attaches the presenter to the view after construction; T fixes the presenter type.
     */
    void setPresenter(T presenter);
}
