/*
 * Connects a CycleBanner to its layout. bind finds each required child view in source by id, casts
 * it to the field's type and stores it on the target, then attaches click listeners that forward
 * to target.onClick. unbind clears the stored view fields but leaves the click listeners on their
 * views. bind must run before any of the target's view fields are used, which is why CycleBanner's
 * constructor calls it as soon as it receives its view.
 */
package com.torlevio.student_client.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

/**
 * The fields are written directly on target, so on CycleBanner they must stay non-private and in
 * this package.
 */
public class CycleBanner$$ViewBinder<T extends CycleBanner> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the View passed to ButterKnife.bind. Each quoted description names the field or
   * method and goes into the error raised when a required id is missing, so binding fails at once
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_home_pager_container, "field 'mHomePagerContainer'");
    // castView checks the found view against the field's declared type and reports the same
    // description if the layout holds a different widget.
    target.mHomePagerContainer = finder.castView(view, R.id.rl_home_pager_container, "field 'mHomePagerContainer'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.day_des, "field 'mDayDes'");
    target.mDayDes = finder.castView(view, R.id.day_des, "field 'mDayDes'");
    view = finder.findRequiredView(source, R.id.tv_home_day, "field 'mSingleTopDay'");
    target.mSingleTopDay = finder.castView(view, R.id.tv_home_day, "field 'mSingleTopDay'");
    view = finder.findRequiredView(source, R.id.day_container, "field 'mDayContainer'");
    target.mDayContainer = finder.castView(view, R.id.day_container, "field 'mDayContainer'");
    view = finder.findRequiredView(source, R.id.tv_unread_point, "field 'tvUnreadPoint'");
    target.tvUnreadPoint = finder.castView(view, R.id.tv_unread_point, "field 'tvUnreadPoint'");
    view = finder.findRequiredView(source, R.id.tv_home_top_content, "field 'mSingleTopContent'");
    target.mSingleTopContent = finder.castView(view, R.id.tv_home_top_content, "field 'mSingleTopContent'");
    view = finder.findRequiredView(source, R.id.iv_home_singletop_img, "field 'mSingleTopImg'");
    target.mSingleTopImg = finder.castView(view, R.id.iv_home_singletop_img, "field 'mSingleTopImg'");
    view = finder.findRequiredView(source, R.id.ll_pointer_container, "field 'll_pointer_container'");
    target.ll_pointer_container = finder.castView(view, R.id.ll_pointer_container, "field 'll_pointer_container'");
    view = finder.findRequiredView(source, R.id.viewFlipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, R.id.viewFlipper, "field 'viewFlipper'");
    // From here on, each id gets a listener instead of a field. All thirteen listeners call the
    // same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_home_word, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks, on this view or any other debounced view,
    // until the main thread has run the post queued by the previous click. So a quick double tap
    // starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_practice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_homework, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_mianshou, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kebiao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zixun, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ziliao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kefu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quanrizhi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tushu, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hudong, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_check_in, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten field references are cleared. The views keep their listeners, and those listeners
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.mHomePagerContainer = null;
    target.viewPager = null;
    target.mDayDes = null;
    target.mSingleTopDay = null;
    target.mDayContainer = null;
    target.tvUnreadPoint = null;
    target.mSingleTopContent = null;
    target.mSingleTopImg = null;
    target.ll_pointer_container = null;
    target.viewFlipper = null;
  }
}
