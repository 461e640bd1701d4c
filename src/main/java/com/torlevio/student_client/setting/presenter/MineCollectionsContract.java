/*
 * Defines the contract between the user's collections screen and its presenter. The presenter
 * loads or deletes collections with a token and reports back through the view's list, empty,
 * loading, error and delete-result callbacks, echoing the row position.
 */
package com.torlevio.student_client.setting.presenter;

import com.torlevio.student_client.setting.domin.MineCollection;

import java.util.List;

public interface MineCollectionsContract {

    interface MineCollectionsView{
        void showMineCollections(List<MineCollection>bean);

        void showMinCollectionsNone();

        void showLoading(boolean isShow);

        void showError(String message);

        /**
         * position is handed back unchanged from deleteCollection, so the view knows which row the
         * result belongs to.
         */
        void showDelCollectionUI(boolean isSuccess,String message,int position);

    }

    interface CollectionsPresenter{
        void loadMineCollections(String token);

        void deleteCollection(String token, int id,int position);
    }

}
