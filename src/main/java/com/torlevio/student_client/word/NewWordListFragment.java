/*
 * Lists the words of one word group and opens a detail screen at the marked word or at a tapped
 * word. newInstance stores the title, group id and stage as arguments; initFragmentView reads them
 * and creates the presenter. loadData then either asks the presenter to download the group or
 * reads it from the local word table. The presenter reports through showDownloading,
 * showDownloadError and showDownloadSuccess, and the last fills mData, which the adapter, the
 * start button and onActivityResult share. mMarkIndex tracks the marked word, and onActivityResult
 * moves the mark in both the database and mData.
 */
package com.torlevio.student_client.word;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseLazyFragment;
import com.torlevio.student_client.word.adapter.NewWordListAdapter;
import com.torlevio.student_client.word.db.dao.WordDao;
import com.torlevio.student_client.word.db.dao.WordGroupDao;
import com.torlevio.student_client.word.entity.Word;
import com.torlevio.student_client.word.presenter.NewWordListContract;
import com.torlevio.student_client.word.presenter.NewWordListPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewWordListFragment extends BaseLazyFragment implements NewWordListContract.View {


    @Bind(R.id.tv_word_count)
    TextView mTvWordCount;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private NewWordListAdapter mAdapter;
    private String mStage;
    private int mId;
    private NewWordListPresenter mPresenter;
    private SweetAlertDialog mSweetDialog;
    /**
     * onActivityResult checks this request code, so only results from WordDetailListActivity move
     * the mark.
     */
    private final int REQUEST_WORD_DETAIL=10;
    /**
     * Position in mData of the marked word. It starts at 0 and is where the start button opens the
     * detail screen and where the list scrolls to.
     */
    private int mMarkIndex;

    public static NewWordListFragment newInstance(String title,int wordGroupId,String stage) {
        NewWordListFragment fragment = new NewWordListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putInt("id",wordGroupId);
        bundle.putString("stage",stage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initFragmentView() {
        View fragmentView = View.inflate(context, R.layout.fragment_new_word_list, null);
        ButterKnife.bind(this, fragmentView);
        // getArguments returns null if the fragment was not built through newInstance, and these
        // reads would then throw.
        mStage = getArguments().getString("stage");
        mId=getArguments().getInt("id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mPresenter=new NewWordListPresenter(this, context,mId,mStage);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected void loadData() {
        checkDownload();
    }

    private void checkDownload() {
        // A group already stored locally skips the download and goes straight to
        // showDownloadSuccess with its stored words.
        if(!WordGroupDao.getInstance(context).isDownloaded(mId)) {
            mPresenter.downloadWordList();
        }else{
            showDownloadSuccess(WordDao.getInstance(context).queryByGroupId(mId));
        }
    }

    @OnClick({R.id.tv_start})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_start:
                WordDetailListActivity.startActivityForResult(context,this,"单词记忆",mData,mMarkIndex,REQUEST_WORD_DETAIL);
                break;
        }
    }

    private List<Word> mData=new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless words are loaded, the detail screen finished with RESULT_OK
        // and the request code matches.
        if(mData!=null&&(!mData.isEmpty())&&resultCode==Activity.RESULT_OK&&requestCode==REQUEST_WORD_DETAIL){
            // A missing index extra keeps the current position. For example, with the mark at 3
            // and a returned index of 8, word 3 is unmarked, word 8 is marked and mMarkIndex
            // becomes 8.
            int currentIndex = data.getIntExtra("index", mMarkIndex);
            if(currentIndex!=mMarkIndex){
                //取消原来的标记
                Word word = WordDao.getInstance(context).query(mData.get(mMarkIndex).id);
                word.mark=false;
                WordDao.getInstance(context).update(word);
                mData.set(mMarkIndex,word);
            }
            //标记当前单词
            Word word = WordDao.getInstance(context).query(mData.get(currentIndex).id);
            word.mark=true;
            WordDao.getInstance(context).update(word);
            mData.set(currentIndex,word);
            mMarkIndex=currentIndex;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDownloading(boolean ifShow) {
        if(ifShow){
            // The progress dialog cannot be cancelled, so it stays until showDownloading(false)
            // dismisses it or showDownloadError turns it into an error prompt.
            mSweetDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText(getString(R.string.word_downloading));
            mSweetDialog.setCancelable(false);
            mSweetDialog.show();
        }else{
            if(mSweetDialog!=null){
                mSweetDialog.dismissWithAnimation();
            }
        }
    }

    @Override
    public void showDownloadError() {
        // Reuses the dialog created by showDownloading(true), so that call must come first. Cancel
        // only dismisses the dialog, while confirm dismisses it and starts the download again.
        mSweetDialog.setTitleText(getString(R.string.word_download_error))
                .setContentText("是否重新下载?")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mSweetDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mSweetDialog.dismiss();
                        mPresenter.downloadWordList();
                    }
                })
                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    @Override
    public void showDownloadSuccess(List<Word> wordList) {
        // If several words are marked, the last one wins; if none is marked, mMarkIndex keeps its
        // previous value, which is 0 at first.
        for(int i=0;i<wordList.size();i++){
            if(wordList.get(i).mark){
                mMarkIndex=i;
            }
        }
        mData.addAll(wordList);
        mTvWordCount.setText(mData.size()+"个单词");
        mAdapter=new NewWordListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tapped row opens the detail screen at its own position, and its result still
                // passes through onActivityResult, which moves the mark to the returned index.
                WordDetailListActivity.startActivityForResult(context,NewWordListFragment.this,"单词记忆",mData,position,REQUEST_WORD_DETAIL);
            }
        });
        // Brings the marked word into view when the list first appears.
        mRecyclerView.scrollToPosition(mMarkIndex);
    }
}
