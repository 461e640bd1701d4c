/*
 * Binds the "mine" tab's views onto the fragment and connects its clickable entries to one
 * onClick. Five views are stored as fields: collections, nickname, personal, avatar and the title
 * container. Ten views get a debouncing click listener that forwards to target.onClick:
 * collections, personal, avatar, downloads, settings, questions, error practice, homework, courses
 * and check-in. Seven of these are bound only for clicks, with no field. Every lookup is required
 * and throws if the layout lacks that id. The description string names the field or method in the
 * error. unbind nulls only the five fields, so code that runs after the view is destroyed must
 * null-check them.
 */
package com.torlevio.student_client.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * 描    述：MyFragment$$ViewBinder
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_collections, "field 'mSettingCollections' and method 'onClick'");
    target.mSettingCollections = finder.castView(view, R.id.setting_collections, "field 'mSettingCollections'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nickname text view and the title container below are display-only and take no click
    // listener.
    view = finder.findRequiredView(source, R.id.setting_nickname, "field 'mSettingNickname'");
    target.mSettingNickname = finder.castView(view, R.id.setting_nickname, "field 'mSettingNickname'");
    view = finder.findRequiredView(source, R.id.setting_personal, "field 'mSettingPersonal' and method 'onClick'");
    target.mSettingPersonal = finder.castView(view, R.id.setting_personal, "field 'mSettingPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_avatar, "field 'mSettingAvatar' and method 'onClick'");
    target.mSettingAvatar = finder.castView(view, R.id.setting_avatar, "field 'mSettingAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_title_container, "field 'mRlMineTitleContainer'");
    target.mRlMineTitleContainer = finder.castView(view, R.id.rl_mine_title_container, "field 'mRlMineTitleContainer'");
    // This click-only binding and the rest that follow have no field to assign. The fragment's
    // onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.ll_downloads, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_question, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_error_practice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_homework, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_course, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_checkin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay on the views. Only the fragment's references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.mSettingCollections = null;
    target.mSettingNickname = null;
    target.mSettingPersonal = null;
    target.mSettingAvatar = null;
    target.mRlMineTitleContainer = null;
  }
}
