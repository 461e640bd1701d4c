/*
 * Binds five views of a WordDetailListActivity layout into its fields. The back button, the
 * previous and next labels and the header's right icon all click through to the activity's onClick
 * via debouncing listeners. bind has to run before the activity reads mTvTitle and the other
 * fields. unbind clears only those five fields.
 */
package com.torlevio.student_client.word;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class WordDetailListActivity$$ViewBinder<T extends WordDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    // header_right is both stored in mIvRight and made a click target, so the activity can swap
    // its image when auto play is toggled.
    view = finder.findRequiredView(source, R.id.header_right, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = finder.castView(view, R.id.header_right, "field 'mIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_current, "field 'mTvCurrent'");
    target.mTvCurrent = finder.castView(view, R.id.tv_current, "field 'mTvCurrent'");
    // The back button, tv_last and tv_next are looked up only to attach listeners and are not
    // stored in the activity.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set on the three unstored views and on header_right stay attached after unbind.
   */
  @Override public void unbind(T target) {
    target.mTvCount = null;
    target.mIvRight = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvCurrent = null;
  }
}
