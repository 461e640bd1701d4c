/*
 * Connects LiveActivity's fields to the views in its inflated layout and routes three clickable
 * views to its onClick. bind runs first and fills every field. unbind clears them again.
 */
package com.torlevio.student_client.course.ui;

import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.torlevio.student_client.R;

/**
 * Typed on LiveActivity or a subclass, so bind can write the activity's package-visible fields
 * directly.
 */
public class LiveActivity$$ViewBinder<T extends com.torlevio.student_client.course.ui.LiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps looks up one id under source, then casts the view to the field's type.
   * findRequiredView fails at once if the id is missing from the layout. The quoted text names the
   * field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_menu, "field 'mInputMenu'");
    target.mInputMenu = finder.castView(view, R.id.input_menu, "field 'mInputMenu'");
    view = finder.findRequiredView(source, R.id.course_live_ijk, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.course_live_ijk, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.course_live_tip, "field 'mCourseLiveTip'");
    target.mCourseLiveTip = finder.castView(view, R.id.course_live_tip, "field 'mCourseLiveTip'");
    view = finder.findRequiredView(source, R.id.course_live_title_control, "field 'mCourseLiveTitleControl'");
    target.mCourseLiveTitleControl = finder.castView(view, R.id.course_live_title_control, "field 'mCourseLiveTitleControl'");
    view = finder.findRequiredView(source, R.id.course_live_title, "field 'mCourseLiveTitle'");
    target.mCourseLiveTitle = finder.castView(view, R.id.course_live_title, "field 'mCourseLiveTitle'");
    // The description names both the field and onClick, because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.course_live_fullScreen, "field 'mCourseLiveFullScreen' and method 'onClick'");
    target.mCourseLiveFullScreen = finder.castView(view, R.id.course_live_fullScreen, "field 'mCourseLiveFullScreen'");
    // Wrapping onClick in a DebouncingOnClickListener drops a second tap that arrives in the same
    // frame. A quick double tap on play therefore toggles playback only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.course_live_title_linear, "field 'mCourseLiveTitleLinear'");
    target.mCourseLiveTitleLinear = finder.castView(view, R.id.course_live_title_linear, "field 'mCourseLiveTitleLinear'");
    view = finder.findRequiredView(source, R.id.course_live_msg_list, "field 'mCourseLiveMsgList'");
    target.mCourseLiveMsgList = finder.castView(view, R.id.course_live_msg_list, "field 'mCourseLiveMsgList'");
    view = finder.findRequiredView(source, R.id.course_live_play, "field 'mCourseLivePlay' and method 'onClick'");
    target.mCourseLivePlay = finder.castView(view, R.id.course_live_play, "field 'mCourseLivePlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_msg_edit, "field 'mLiveMsgEdit'");
    target.mLiveMsgEdit = finder.castView(view, R.id.live_msg_edit, "field 'mLiveMsgEdit'");
    view = finder.findRequiredView(source, R.id.course_live_back, "field 'mCourseLiveBack' and method 'onClick'");
    target.mCourseLiveBack = finder.castView(view, R.id.course_live_back, "field 'mCourseLiveBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same 11 fields that bind set. The click listeners stay attached to the views, so
   * onClick can still fire if a view outlives the unbind.
   */
  @Override public void unbind(T target) {
    target.mInputMenu = null;
    target.surfaceView = null;
    target.mCourseLiveTip = null;
    target.mCourseLiveTitleControl = null;
    target.mCourseLiveTitle = null;
    target.mCourseLiveFullScreen = null;
    target.mCourseLiveTitleLinear = null;
    target.mCourseLiveMsgList = null;
    target.mCourseLivePlay = null;
    target.mLiveMsgEdit = null;
    target.mCourseLiveBack = null;
  }
}
