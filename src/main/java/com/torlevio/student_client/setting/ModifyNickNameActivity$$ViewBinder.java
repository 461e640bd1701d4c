/*
 * Binds ModifyNickNameActivity's six view fields to their views. Taps on the confirm text, the
 * clear icon and the back button all go to the activity's single onClick. Every lookup is
 * required, so bind fails with the quoted description if the layout lacks any of these ids; unbind
 * nulls the same six fields.
 */
package com.torlevio.student_client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class ModifyNickNameActivity$$ViewBinder<T extends ModifyNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_nickname, "field 'mModifyNickname'");
    target.mModifyNickname = finder.castView(view, R.id.modify_nickname, "field 'mModifyNickname'");
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    // castView assigns the field before the listener is attached. The listener is set on the
    // uncast view, which is the same object.
    view = finder.findRequiredView(source, R.id.title_title_right, "field 'mTitleTitleRight' and method 'onClick'");
    target.mTitleTitleRight = finder.castView(view, R.id.title_title_right, "field 'mTitleTitleRight'");
    // Each of the three listeners forwards to the same target.onClick, which tells them apart by
    // view id. The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
    view = finder.findRequiredView(source, R.id.modify_nickname_clean, "field 'mModifyNicknameClean' and method 'onClick'");
    target.mModifyNicknameClean = finder.castView(view, R.id.modify_nickname_clean, "field 'mModifyNicknameClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mModifyNickname = null;
    target.mTitleBackTitle = null;
    target.mTitleTitleRight = null;
    target.mDefaultTitle = null;
    target.mModifyNicknameClean = null;
    target.mRegisterBack = null;
  }
}
