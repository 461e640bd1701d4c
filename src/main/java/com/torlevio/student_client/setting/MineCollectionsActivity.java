/*
 * Shows the user's collected documents in a list, fetched with the stored authorization, opens one
 * on tap and removes one on long press after confirmation. onCreate asks MineCollectionsPresenter
 * to load, and the presenter reports back through showLoading, then showMineCollections or
 * showMinCollectionsNone. Each delete goes out with an index into mDeleteRequests, and
 * showDelCollectionUI uses that index to find the item again in mMineCollections. The item
 * listeners read mMineCollections by position, so every removal must change that list and be
 * reported to the adapter together.
 */
package com.torlevio.student_client.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.setting.domin.MineCollection;
import com.torlevio.student_client.setting.presenter.MineCollectionsContract;
import com.torlevio.student_client.setting.presenter.MineCollectionsPresenter;
import com.torlevio.student_client.utils.ApiUtils;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.BookDetailActivity;
import com.torlevio.student_client.widget.OwnDialog;

import java.util.ArrayList;
import java.util.List;

public class MineCollectionsActivity extends BaseActivity implements MineCollectionsContract.MineCollectionsView {
    @Bind(R.id.mine_collections_none)
    RelativeLayout mMineCollectionsNone;
    @Bind(R.id.title_back_title)
    TextView mTitleBackTitle;
    @Bind(R.id.mine_collections_loading)
    ProgressBar mMineCollectionsLoading;
    @Bind(R.id.mine_collections_list)
    RecyclerView mMineCollectionsList;
    @Bind(R.id.register_back)
    LinearLayout mRegisterBack;

    private MineCollectionsPresenter mMineCollectionsPresenter;
    private List<MineCollection> mMineCollections;
    private MineCollectionsAdapter mMineCollectionsAdapter;
    private MineCollectionsItemDecoration mMineCollectionsItemDecoration;
    private OwnDialog.Builder ownDialogBuilder;
    /**
     * Each confirmed delete is appended here and nothing is ever taken out, so an index handed to
     * the presenter stays valid however many deletes are in flight.
     */
    private final List<MineCollection> mDeleteRequests = new ArrayList<>();

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MineCollectionsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_mine_collections, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBackTitle.setText("我的收藏");
        mMineCollectionsPresenter = new MineCollectionsPresenter(this);
        // Loading starts here with the token from ApiUtils. The list and empty views are switched
        // later by the presenter's callbacks.
        mMineCollectionsPresenter.loadMineCollections(ApiUtils.getAuthorization(this));
        ownDialogBuilder = new OwnDialog.Builder(this);
    }

    @OnClick({R.id.register_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_back:
                finish();
                break;
        }
    }

    @Override
    public void showMineCollections(List<MineCollection> mineCollections) {
        // Keeps the list reference itself, which the click handlers and showDelCollectionUI read
        // and shrink.
        mMineCollections = mineCollections;
        mMineCollectionsNone.setVisibility(View.GONE);
        mMineCollectionsList.setVisibility(View.VISIBLE);
        mMineCollectionsList.setLayoutManager(new LinearLayoutManager(this));
        mMineCollectionsAdapter = new MineCollectionsAdapter(this, R.layout.mine_collections_item_layout, mineCollections);
        // RecyclerView adds up the offsets of all its decorations, so adding one on every reload
        // would widen the 28-pixel gap each time. The null check makes sure it is added only once.
        if (mMineCollectionsItemDecoration == null) {
            mMineCollectionsItemDecoration = new MineCollectionsItemDecoration();
            mMineCollectionsList.addItemDecoration(mMineCollectionsItemDecoration);
        }
        mMineCollectionsList.setAdapter(mMineCollectionsAdapter);
        mMineCollectionsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the adapter position. It matches mMineCollections because removals
                // update that list and notify the adapter in the same step.
                MineCollection mineCollection = mMineCollections.get(position);
                BookDetailActivity.startActivity(MineCollectionsActivity.this, mineCollection.getTitle(), mineCollection.getFileType(), mineCollection.getUrl(), mineCollection.getEntityId());
            }
        });
        mMineCollectionsAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                final MineCollection mineCollection = mMineCollections.get(position);
                // The one builder is reused for every long press. The message and both buttons are
                // reset each time, so the listeners capture the item from this press.
                ownDialogBuilder.setMessage("确定取消收藏");

                // The positive button only closes the dialog; the deletion is on the negative
                // button.
                ownDialogBuilder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ownDialogBuilder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The index of this request in mDeleteRequests is handed to the presenter
                                // and comes back in showDelCollectionUI, which removes that item.
                                mDeleteRequests.add(mineCollection);
                                mMineCollectionsPresenter.deleteCollection(ApiUtils.getAuthorization(MineCollectionsActivity.this),
                                        mineCollection.getId(), mDeleteRequests.size() - 1);
                            }
                        });

                ownDialogBuilder.create().show();
                // Returning true reports the long press as handled.
                return true;
            }
        });
    }

    @Override
    public void showMinCollectionsNone() {
        mMineCollectionsNone.setVisibility(View.VISIBLE);
        mMineCollectionsList.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showLoading(boolean active) {
        mMineCollectionsLoading.setVisibility(active?View.VISIBLE:View.GONE);
    }

    @Override
    public void showDelCollectionUI(boolean isSuccess, String msg, int position) {
        // Example: the user confirms deletes of items A and then B, which get indices 0 and 1. If
        // the reply for 1 arrives first, B is found by indexOf and removed, and A is still found
        // later, so the order of replies does not matter. indexOf returns -1 when the item is no
        // longer in the list, and then nothing is removed.
        if (isSuccess){
            int index = mMineCollections.indexOf(mDeleteRequests.get(position));
            if (index >= 0) {
                mMineCollections.remove(index);
                mMineCollectionsAdapter.notifyItemRemoved(index);
            }
            // When the last item goes, the empty view replaces the list.
            if (mMineCollections.size() == 0) {
                showMinCollectionsNone();
            }
        }
        // The message toast shows on success and on failure alike.
        ToastUtil.showMessage(msg);
    }


    /**
     * Leaves a 28-pixel gap under every item; no other side is offset.
     */
    public class MineCollectionsItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 28);
        }
    }

    /**
     * Renders one collection per row through BaseQuickAdapter, which calls convert for each item
     * it binds.
     */
    public class MineCollectionsAdapter extends BaseQuickAdapter<MineCollection> {

        public MineCollectionsAdapter(Context context, int layoutResId, List<MineCollection> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MineCollection item) {
            // The icon is chosen by file type, ignoring case but matching the whole string. "PDF"
            // gives the pdf icon and "doc" the doc icon, while anything else, such as "docx", gets
            // the launcher icon.
            String fileType = item.getFileType();
            int res = R.mipmap.ic_launcher;
            if (fileType.equalsIgnoreCase("pdf")){
                res = R.mipmap.pdf;
            }else if (fileType.equalsIgnoreCase("doc")){
                res = R.mipmap.doc;
            }
            // Full-width brackets 【 and 】 in the title become ASCII [ and ]. For example, "【Notes】
            // Ch1" shows as "[Notes] Ch1".
            baseViewHolder.setText(R.id.mine_collections_item_title, item.getTitle().replaceAll("【", "[").replaceAll("】", "]"))
                    .setImageResource(R.id.mine_collections_item_img, res)
                    .setText(R.id.mine_collections_item_time, DateUtils.getTime(item.getCreateDate()));
        }
    }
}
