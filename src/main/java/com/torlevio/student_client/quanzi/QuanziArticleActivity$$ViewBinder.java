/*
 * Binds the seven annotated views of QuanziArticleActivity from its inflated layout and wires
 * three of them to the activity's onClick, while unbind clears the same fields so the activity
 * stops holding view references. Each lookup uses findRequiredView, which fails with the quoted
 * field description when the id is not in the layout.
 */
package com.torlevio.student_client.quanzi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuanziArticleActivity$$ViewBinder<T extends QuanziArticleActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Pattern used for every view below: find the view, then cast it to the field's declared
        // type. Ids also named in @OnClick additionally get a listener that passes the clicked
        // view on, so onClick can switch on its id.
        view = finder.findRequiredView(source, R.id.web_back, "field 'mWebBack' and method 'onClick'");
        target.mWebBack = finder.castView(view, R.id.web_back, "field 'mWebBack'");
        // DebouncingOnClickListener drops repeated clicks until the main thread has handled the
        // current one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The WebView, progress bar, comment list and comment container get no listener; they are
        // only stored.
        view = finder.findRequiredView(source, R.id.quanzi_article_web_content, "field 'mQuanziArticleWebContent'");
        target.mQuanziArticleWebContent = finder.castView(view, R.id.quanzi_article_web_content, "field 'mQuanziArticleWebContent'");
        view = finder.findRequiredView(source, R.id.quanzi_article_progressBar, "field 'mQuanziArticleProgressBar'");
        target.mQuanziArticleProgressBar = finder.castView(view, R.id.quanzi_article_progressBar, "field 'mQuanziArticleProgressBar'");
        view = finder.findRequiredView(source, R.id.web_share, "field 'mWebShare' and method 'onClick'");
        target.mWebShare = finder.castView(view, R.id.web_share, "field 'mWebShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.quanzi_article_web_comment_list, "field 'mQuanziArticleWebCommentList'");
        target.mQuanziArticleWebCommentList = finder.castView(view, R.id.quanzi_article_web_comment_list, "field 'mQuanziArticleWebCommentList'");
        view = finder.findRequiredView(source, R.id.web_comment, "field 'mWebComment'");
        target.mWebComment = finder.castView(view, R.id.web_comment, "field 'mWebComment'");
        view = finder.findRequiredView(source, R.id.info_comment_write, "field 'mInfoCommentWrite' and method 'onClick'");
        target.mInfoCommentWrite = finder.castView(view, R.id.info_comment_write, "field 'mInfoCommentWrite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the listeners set in bind stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.mWebBack = null;
        target.mQuanziArticleWebContent = null;
        target.mQuanziArticleProgressBar = null;
        target.mWebShare = null;
        target.mQuanziArticleWebCommentList = null;
        target.mWebComment = null;
        target.mInfoCommentWrite = null;
    }
}
