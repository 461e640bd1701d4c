/*
 * Pairs the presenter's calls for loading circles and checking for none with the three screens the
 * view can show.
 */
package com.torlevio.student_client.quanzi.mvp;

import java.util.List;

public class MyQuanziContract {
    public interface Presenter {
        void loadMyQuanzi();

        void checkNoQuanzi(List<?> conversationList);
    }

    public interface View {
        void showNoQuanziUI();

        void showAllQuanziUI();

        void showNoMsg();
    }
}
