/*
 * Connects the detail screen's five view fields to the views with matching ids in the given
 * source, and sends taps on the back and time views to the target's onClick. bind must run before
 * the activity touches any of these fields. unbind clears them again.
 */
package com.torlevio.student_client.course.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class CourseLiveDetailActivity$$ViewBinder<T extends CourseLiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the description string
    // names the field in that error; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.live_detail_title, "field 'mLiveDetailTitle'");
    target.mLiveDetailTitle = finder.castView(view, R.id.live_detail_title, "field 'mLiveDetailTitle'");
    view = finder.findRequiredView(source, R.id.live_detail_web, "field 'mLiveDetailWeb'");
    target.mLiveDetailWeb = finder.castView(view, R.id.live_detail_web, "field 'mLiveDetailWeb'");
    view = finder.findRequiredView(source, R.id.live_detail_back, "field 'mLiveDetailBack' and method 'onClick'");
    target.mLiveDetailBack = finder.castView(view, R.id.live_detail_back, "field 'mLiveDetailBack'");
    // The debouncing listener drops a tap that arrives while the previous tap is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_time, "field 'mLiveDetailTime' and method 'onClick'");
    target.mLiveDetailTime = finder.castView(view, R.id.live_detail_time, "field 'mLiveDetailTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_img, "field 'mLiveDetailImg'");
    target.mLiveDetailImg = finder.castView(view, R.id.live_detail_img, "field 'mLiveDetailImg'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, which still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.mLiveDetailTitle = null;
    target.mLiveDetailWeb = null;
    target.mLiveDetailBack = null;
    target.mLiveDetailTime = null;
    target.mLiveDetailImg = null;
  }
}
