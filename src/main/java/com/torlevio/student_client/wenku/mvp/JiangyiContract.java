/*
 * Defines the presenter and view sides for loading Jiangyi lists; the view gets each list with its
 * matching id list, and refreshData also gets a toast flag.
 */
package com.torlevio.student_client.wenku.mvp;

import com.torlevio.student_client.wenku.entity.Jiangyi;

import java.util.List;

public class JiangyiContract {

    /**
     * Presenter层
     */
    public interface Presenter {

        void loadData(int type);
    }


    /**
     * View层
     */
    public interface View {
        void showLoading(boolean isLoading);

        void showData(List<Jiangyi>jiangyis, List<Integer> idList);

        void refreshData(List<Jiangyi> jiangyis, List<Integer> idList,boolean isShowToast);
    }
}
