/*
 * Binds four views of the teacher-list screen into the activity's fields and routes the cancel
 * button to its no-argument onClick; unbind clears the four field references again.
 */
package com.torlevio.student_client.qa;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QuestionAtTeacherActivity$$ViewBinder<T extends QuestionAtTeacherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up by id and cast to its field's type. The quoted descriptor only
   * labels the error raised when an id is missing from the layout or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'mRlProgress'");
    target.mRlProgress = finder.castView(view, R.id.rl_progress, "field 'mRlProgress'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four view fields are reset; the click listener stays set on the cancel view.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mRlProgress = null;
    target.mTvTitle = null;
    target.mMagicIndicator = null;
  }
}
