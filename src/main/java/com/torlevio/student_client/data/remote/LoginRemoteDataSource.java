/*
 * Holds a String-typed login data source behind the DataSource contract; refresh, getDate and save
 * all have empty bodies, so calling them has no effect.
 */
package com.torlevio.student_client.data.remote;

import com.torlevio.student_client.data.DataSource;

public class LoginRemoteDataSource implements DataSource<String> {

    @Override
    public void refresh(boolean isFromPull) {

    }

    @Override
    public void getDate(LoadDataCallBack loadDataCallBack) {

    }

    @Override
    public void save(String s) {

    }
}
