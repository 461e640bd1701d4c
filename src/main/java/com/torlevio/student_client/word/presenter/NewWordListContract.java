/*
 * Pairs the view callbacks for downloading one unit's words with the presenter action that starts
 * the download; the view gets progress on or off, an error, or the list.
 */
package com.torlevio.student_client.word.presenter;

import com.torlevio.student_client.word.entity.Word;

import java.util.List;

/**
 * 类功能描述：单词列表下载接口
 */

public class NewWordListContract {
    public interface View {
        void showDownloading(boolean show);

        void showDownloadError();

        void showDownloadSuccess(List<Word> list);
    }

    public interface Presenter {
        void downloadWordList();
    }
}
