/*
 * ButterKnife binder for TeacherPersonalCenterActivity. bind resolves each required view of the
 * teacher page layout, casts it to its field's type and stores it on the activity. It then
 * attaches debounced click listeners to two more views, both forwarding to the activity's onClick.
 * unbind nulls every view field set here so the activity stops holding views; the click listeners
 * stay on their views.
 */
package com.torlevio.student_client.qa;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;
import com.torlevio.student_client.widget.ExpandableTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeacherPersonalCenterActivity$$ViewBinder<T extends com.torlevio.student_client.qa.TeacherPersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the view is missing, and castView does
    // the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'mTvProfile'");
    target.mTvProfile = (TextView) finder.castView(view, R.id.tv_profile, "field 'mTvProfile'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.expandable_textView, "field 'mExpandableTextView'");
    target.mExpandableTextView = (ExpandableTextView) finder.castView(view, R.id.expandable_textView, "field 'mExpandableTextView'");
    view = finder.findRequiredView(source, R.id.tv_answer_count, "field 'mTvAnswerCount'");
    target.mTvAnswerCount = (TextView) finder.castView(view, R.id.tv_answer_count, "field 'mTvAnswerCount'");
    // This lookup uses a literal id value instead of an R field reference.
    view = finder.findRequiredView(source, 2131624183, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, 2131624183, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'mIvHeaderBg'");
    target.mIvHeaderBg = (ImageView) finder.castView(view, R.id.iv_header_bg, "field 'mIvHeaderBg'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = (MagicIndicator) finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.status_placeholder_view, "field 'mStatusPlaceholderView'");
    // The placeholder is stored as a plain View, so no cast is needed.
    target.mStatusPlaceholderView = view;
    // Both click targets share one handler; the activity's onClick tells them apart by view id.
    view = finder.findRequiredView(source, 2131624238, "method 'onClick'");
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624322, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only view fields are cleared; the listeners set in bind are not removed.
    target.mViewPager = null;
    target.mTvProfile = null;
    target.mTvName = null;
    target.mExpandableTextView = null;
    target.mTvAnswerCount = null;
    target.mTvTitle = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mIvHeaderBg = null;
    target.mProgressBar = null;
    target.mMagicIndicator = null;
    target.mIvAvatar = null;
    target.mStatusPlaceholderView = null;
  }
}
