/*
 * Binds five views of QuanziNoticeActivity and attaches the header back button to its no-argument
 * onClick; unbind clears those five fields. Each lookup uses findRequiredView, which fails with
 * the quoted description when the id is missing from the layout.
 */
package com.torlevio.student_client.quanzi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class QuanziNoticeActivity$$ViewBinder<T extends QuanziNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_owner_avatar, "field 'ivOwnerAvatar'");
    target.ivOwnerAvatar = finder.castView(view, R.id.iv_owner_avatar, "field 'ivOwnerAvatar'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
    target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'headerTile'");
    target.headerTile = finder.castView(view, R.id.header_title, "field 'headerTile'");
    view = finder.findRequiredView(source, R.id.tv_owner_name, "field 'tvOwnerName'");
    target.tvOwnerName = finder.castView(view, R.id.tv_owner_name, "field 'tvOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // header_back is not stored in any field; only its listener is set, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    // Repeated taps are dropped until the current click has been handled, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivOwnerAvatar = null;
    target.tvNotice = null;
    target.headerTile = null;
    target.tvOwnerName = null;
    target.tvTime = null;
  }
}
