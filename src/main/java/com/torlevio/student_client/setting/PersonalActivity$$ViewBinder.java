/*
 * Looks up each view PersonalActivity needs in the given source, casts it into the matching field
 * of the target, and wires seven clickable views to the single target.onClick through debounced
 * listeners. bind has to run after the layout is in place, because every lookup is required and
 * fails when its id is absent. unbind later clears the field references so the activity stops
 * pointing at the views.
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
 * Typed to PersonalActivity or a subclass so bind can assign the activity's package-visible fields
 * directly.
 */
public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView with castView: the first throws when the id is missing from
   * source, putting the quoted description in its message, and the second casts to the field's
   * declared type, so a layout whose view type differs from the field fails here rather than at
   * first use.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.personal_avatar, "field 'mPersonalAvatar' and method 'onClick'");
    target.mPersonalAvatar = finder.castView(view, R.id.personal_avatar, "field 'mPersonalAvatar'");
    // Every listener forwards to the same target.onClick, which tells the rows apart by view id;
    // the debouncing base class drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_TitleBack_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.tv_TitleBack_title, "field 'mTitleBackTitle'");
    view = (View) finder.findRequiredView(source, R.id.personal_nickname_text, "field 'mPersonalNicknameText'");
    target.mPersonalNicknameText = finder.castView(view, R.id.personal_nickname_text, "field 'mPersonalNicknameText'");
    view = (View) finder.findRequiredView(source, R.id.personal_yuanxiao, "field 'mPersonalYuanxiao'");
    target.mPersonalYuanxiao = finder.castView(view, R.id.personal_yuanxiao, "field 'mPersonalYuanxiao'");
    view = (View) finder.findRequiredView(source, R.id.personal_modify_zhuanye, "field 'mPersonalModifyZhuanye' and method 'onClick'");
    target.mPersonalModifyZhuanye = finder.castView(view, R.id.personal_modify_zhuanye, "field 'mPersonalModifyZhuanye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_realname_text, "field 'mPersonalRealnameText'");
    target.mPersonalRealnameText = finder.castView(view, R.id.personal_realname_text, "field 'mPersonalRealnameText'");
    view = (View) finder.findRequiredView(source, R.id.prsonal_nickname, "field 'mPrsonalNickname' and method 'onClick'");
    target.mPrsonalNickname = finder.castView(view, R.id.prsonal_nickname, "field 'mPrsonalNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.default_title, "field 'mDefaultTitle'");
    target.mDefaultTitle = finder.castView(view, R.id.default_title, "field 'mDefaultTitle'");
    view = (View) finder.findRequiredView(source, R.id.personal_zhuanye, "field 'mPersonalZhuanye'");
    target.mPersonalZhuanye = finder.castView(view, R.id.personal_zhuanye, "field 'mPersonalZhuanye'");
    view = (View) finder.findRequiredView(source, R.id.personal_modify_yuanxiao, "field 'mPersonalModifyYuanxiao' and method 'onClick'");
    target.mPersonalModifyYuanxiao = finder.castView(view, R.id.personal_modify_yuanxiao, "field 'mPersonalModifyYuanxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_avatar_img, "field 'mPersonalAvatarImg'");
    target.mPersonalAvatarImg = finder.castView(view, R.id.personal_avatar_img, "field 'mPersonalAvatarImg'");
    // The back container is stored in the field mRegisterBack although its id is ll_TitleBack.
    view = (View) finder.findRequiredView(source, R.id.ll_TitleBack, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.ll_TitleBack, "field 'mRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.personal_reset_password, "field 'mPersonalResetPassword' and method 'onClick'");
    target.mPersonalResetPassword = finder.castView(view, R.id.personal_reset_password, "field 'mPersonalResetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This row only gets a listener and no field holds it, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.prsonal_realname, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the thirteen fields bind set; the click listeners are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mPersonalAvatar = null;
    target.mTitleBackTitle = null;
    target.mPersonalNicknameText = null;
    target.mPersonalYuanxiao = null;
    target.mPersonalModifyZhuanye = null;
    target.mPersonalRealnameText = null;
    target.mPrsonalNickname = null;
    target.mDefaultTitle = null;
    target.mPersonalZhuanye = null;
    target.mPersonalModifyYuanxiao = null;
    target.mPersonalAvatarImg = null;
    target.mRegisterBack = null;
    target.mPersonalResetPassword = null;
  }
}
