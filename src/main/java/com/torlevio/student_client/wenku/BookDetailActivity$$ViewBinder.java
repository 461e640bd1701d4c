/*
 * Connects BookDetailActivity's annotated view fields to the views with matching ids. Clicks on
 * the collect, share and back views all go to the activity's single onClick, which tells them
 * apart by id. bind looks up each required view, casts it into its field and, for the clickable
 * ones, installs a debouncing listener. unbind clears the same five fields so the activity stops
 * holding the views.
 */
package com.torlevio.student_client.wenku;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class BookDetailActivity$$ViewBinder<T extends BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a failed lookup or cast can report
    // which binding broke.
    view = (View) finder.findRequiredView(source, R.id.iv_collect, "field 'mWebWenkuCollect' and method 'onClick'");
    target.mWebWenkuCollect = finder.castView(view, R.id.iv_collect, "field 'mWebWenkuCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The web view and the progress bar are only bound to fields; no listener is attached to them.
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClick'");
    target.ll_back = finder.castView(view, R.id.ll_back, "field 'll_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
  }

  @Override public void unbind(T target) {
    target.mWebWenkuCollect = null;
    target.iv_share = null;
    target.webview = null;
    target.ll_back = null;
    target.progressbar = null;
  }
}
