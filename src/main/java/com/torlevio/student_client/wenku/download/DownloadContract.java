/*
 * Pairs an observer, which receives a book and a status message, with an observable that registers
 * and removes observers and passes each message on to them. DownloadManager in this package acts
 * as the observable.
 */
package com.torlevio.student_client.wenku.download;

import com.torlevio.student_client.wenku.entity.BookList;

public class DownloadContract {
    //观察者
    public interface Observer{
        void notifyItem(BookList.Book downloadFile, String msg);
    }
    //被观察者
    public interface Observable{
        void add(Observer o);
        void remove(Observer o);
        void notifyObserver(BookList.Book downloadFile, String msg);
    }
}
