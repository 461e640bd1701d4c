/*
 * Binds the views and click handlers of CoursePlaybackDetailActivity to its inflated layout. bind
 * looks up each of the 22 view fields in the source with findRequiredView and casts it with
 * castView to the field's declared type. For the kefu, full-screen, play and back views it also
 * attaches a debouncing click listener that forwards to the activity's single onClick. unbind sets
 * the same 22 fields back to null. bind must run after the layout exists and before any bound
 * field is read, because every field stays null until then.
 */
package com.torlevio.student_client.course.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * The type parameter lets the same binder fill CoursePlaybackDetailActivity or any subclass, since
 * it only touches fields that the base class declares.
 */
public class CoursePlaybackDetailActivity$$ViewBinder<T extends CoursePlaybackDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are found in source, which here is the inflated layout.
   * findRequiredView fails with an exception when an id is missing, so every one of these views
   * must exist in the layout. The quoted description is used only in that failure message, to name
   * the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so a click listener must be attached before the
    // next findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, 2131625096, "field 'mSlideContent'");
    // castView casts the found view to the type of the field being assigned. A layout element of a
    // different type makes the bind fail, so a field's type and its layout element must change
    // together.
    target.mSlideContent = finder.castView(view, 2131625096, "field 'mSlideContent'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_frame, "field 'mCoursePlaybackDetailFrame'");
    target.mCoursePlaybackDetailFrame = finder.castView(view, R.id.course_playback_detail_frame, "field 'mCoursePlaybackDetailFrame'");
    view = finder.findRequiredView(source, R.id.course_kefu, "field 'mCourseKefu' and method 'onClick'");
    target.mCourseKefu = finder.castView(view, R.id.course_kefu, "field 'mCourseKefu'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after the
    // first click has run. A fast double tap on play, for example, calls onClick once and not
    // twice, so play and pause are not toggled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views forward to the same onClick, which tells them apart by view id.
        // A new click target therefore needs a matching case there as well as a listener here.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131625093, "field 'mSlideContentUpDown'");
    target.mSlideContentUpDown = finder.castView(view, 2131625093, "field 'mSlideContentUpDown'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_fullScreen, "field 'mCoursePlaybackDetailFullScreen' and method 'onClick'");
    target.mCoursePlaybackDetailFullScreen = finder.castView(view, R.id.course_playback_detail_fullScreen, "field 'mCoursePlaybackDetailFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131625095, "field 'mSlideUpDownText'");
    target.mSlideUpDownText = finder.castView(view, 2131625095, "field 'mSlideUpDownText'");
    view = finder.findRequiredView(source, 2131625094, "field 'mSlideUpDownIcon'");
    target.mSlideUpDownIcon = finder.castView(view, 2131625094, "field 'mSlideUpDownIcon'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_play, "field 'mCoursePlaybackDetailPlay' and method 'onClick'");
    target.mCoursePlaybackDetailPlay = finder.castView(view, R.id.course_playback_detail_play, "field 'mCoursePlaybackDetailPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.course_playback_detail_pager, "field 'mCoursePlaybackDetailPager'");
    target.mCoursePlaybackDetailPager = finder.castView(view, R.id.course_playback_detail_pager, "field 'mCoursePlaybackDetailPager'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_title_control, "field 'mCoursePlaybackDetailTitleControl'");
    target.mCoursePlaybackDetailTitleControl = finder.castView(view, R.id.course_playback_detail_title_control, "field 'mCoursePlaybackDetailTitleControl'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_back, "field 'mCoursePlaybackDetailBack' and method 'onClick'");
    target.mCoursePlaybackDetailBack = finder.castView(view, R.id.course_playback_detail_back, "field 'mCoursePlaybackDetailBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131625097, "field 'mSlideIcon'");
    target.mSlideIcon = finder.castView(view, 2131625097, "field 'mSlideIcon'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_title_linear, "field 'mCoursePlaybackDetailTitleLinear'");
    target.mCoursePlaybackDetailTitleLinear = finder.castView(view, R.id.course_playback_detail_title_linear, "field 'mCoursePlaybackDetailTitleLinear'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_playtime, "field 'mCoursePlaybackDetailPlaytime'");
    target.mCoursePlaybackDetailPlaytime = finder.castView(view, R.id.course_playback_detail_playtime, "field 'mCoursePlaybackDetailPlaytime'");
    view = finder.findRequiredView(source, R.id.course_playback_play_progress, "field 'mCoursePlaybackPlayProgress'");
    target.mCoursePlaybackPlayProgress = finder.castView(view, R.id.course_playback_play_progress, "field 'mCoursePlaybackPlayProgress'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_tab, "field 'mCoursePlaybackDetailTab'");
    target.mCoursePlaybackDetailTab = finder.castView(view, R.id.course_playback_detail_tab, "field 'mCoursePlaybackDetailTab'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_totaltime, "field 'mCoursePlaybackDetailTotaltime'");
    target.mCoursePlaybackDetailTotaltime = finder.castView(view, R.id.course_playback_detail_totaltime, "field 'mCoursePlaybackDetailTotaltime'");
    view = finder.findRequiredView(source, 2131625099, "field 'mSlideTotleTime'");
    target.mSlideTotleTime = finder.castView(view, 2131625099, "field 'mSlideTotleTime'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_title, "field 'mCoursePlaybackDetailTitle'");
    target.mCoursePlaybackDetailTitle = finder.castView(view, R.id.course_playback_detail_title, "field 'mCoursePlaybackDetailTitle'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_video_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.course_playback_detail_video_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.course_playback_detail_img, "field 'mCoursePlaybackDetailImg'");
    target.mCoursePlaybackDetailImg = finder.castView(view, R.id.course_playback_detail_img, "field 'mCoursePlaybackDetailImg'");
    view = finder.findRequiredView(source, 2131625098, "field 'mSlideTargetTime'");
    target.mSlideTargetTime = finder.castView(view, 2131625098, "field 'mSlideTargetTime'");
  }

  /**
   * unbind only clears the field references so the activity stops holding the views. It does not
   * touch the click listeners or the views themselves, and any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.mSlideContent = null;
    target.mCoursePlaybackDetailFrame = null;
    target.mCourseKefu = null;
    target.mSlideContentUpDown = null;
    target.mCoursePlaybackDetailFullScreen = null;
    target.mSlideUpDownText = null;
    target.mSlideUpDownIcon = null;
    target.mCoursePlaybackDetailPlay = null;
    target.mCoursePlaybackDetailPager = null;
    target.mCoursePlaybackDetailTitleControl = null;
    target.mCoursePlaybackDetailBack = null;
    target.mSlideIcon = null;
    target.mCoursePlaybackDetailTitleLinear = null;
    target.mCoursePlaybackDetailPlaytime = null;
    target.mCoursePlaybackPlayProgress = null;
    target.mCoursePlaybackDetailTab = null;
    target.mCoursePlaybackDetailTotaltime = null;
    target.mSlideTotleTime = null;
    target.mCoursePlaybackDetailTitle = null;
    target.mSurfaceView = null;
    target.mCoursePlaybackDetailImg = null;
    target.mSlideTargetTime = null;
  }
}
