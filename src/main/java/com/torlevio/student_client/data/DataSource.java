package com.torlevio.student_client.data;

/**
 * A source of one kind of data: refreshed, read through a callback and saved.
 */
public interface DataSource<T> {

    interface LoadDataCallBack {
    }

    void refresh(boolean isFromPull);

    void getDate(LoadDataCallBack loadDataCallBack);

    void save(T t);
}
