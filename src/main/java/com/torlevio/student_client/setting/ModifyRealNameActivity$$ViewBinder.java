/*
 * Binds the views of the real-name edit screen onto the activity's fields and routes its three
 * clickable views to the activity's onClick. findRequiredView throws when an id is missing from
 * the inflated layout, so the layout must contain all six ids. The description string names the
 * field in that error. Each click listener is ButterKnife's debouncing listener, which ignores a
 * second click that arrives before the main thread has run its next posted task. unbind nulls
 * every bound field. After that, the activity must not touch them.
 */
package com.torlevio.student_client.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * 描    述：ModifyRealNameActivity$$ViewBinder
 */
public class ModifyRealNameActivity$$ViewBinder<T extends ModifyRealNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_nickname, "field 'mModifyNickname'");
    target.mModifyNickname = finder.castView(view, R.id.modify_nickname, "field 'mModifyNickname'");
    view = finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
    // This view gets both a field and a click handler, so the lookup description names both.
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_title_right, "field 'mTitleTitleRight' and method 'onClick'");
    target.mTitleTitleRight = finder.castView(view, R.id.title_title_right, "field 'mTitleTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_nickname_clean, "field 'mModifyNicknameClean' and method 'onClick'");
    target.mModifyNicknameClean = finder.castView(view, R.id.modify_nickname_clean, "field 'mModifyNicknameClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This title text view is only bound as a field and takes no click listener.
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mModifyNickname = null;
    target.mDefaultTitle = null;
    target.mRegisterBack = null;
    target.mTitleTitleRight = null;
    target.mModifyNicknameClean = null;
    target.mTitleBackTitle = null;
  }
}
