/*
 * Declares the settings view and presenter pair. loadPersonal fetches profile data by token, and
 * the view gets data, errors and loading state.
 */
package com.torlevio.student_client.setting;

import com.torlevio.student_client.base.BasePresenter;
import com.torlevio.student_client.base.BaseView;
import com.torlevio.student_client.data.domin.Mine;

public class SettingContract {

    public interface View extends BaseView<Presenter>{
        void showPersonal(Mine mine);
        void showErrorUI(String message);
        void setLoadingIndicator(boolean active);
    }

    public interface Presenter extends BasePresenter{
        void loadPersonal(String token);
    }
}
