/*
 * Pairs the study-center screen with its presenter. The presenter loads the list and reports
 * progress, success or failure through the three View callbacks.
 */
package com.torlevio.student_client.login;

import com.torlevio.student_client.base.BasePresenter;
import com.torlevio.student_client.base.BaseView;
import com.torlevio.student_client.data.domin.StudyCenter;

import java.util.List;

public interface StudyCenterContract {

    interface View extends BaseView<Presenter> {
        void showErrorUI(String msg);

        void setLoadingIndicator(boolean active);

        void showStudyCenter(List<StudyCenter> data);
    }

    interface Presenter extends BasePresenter {
        void loadStudyCenter();
    }
}
