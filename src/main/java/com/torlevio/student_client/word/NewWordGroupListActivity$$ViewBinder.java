/*
 * Connects the group-list screen's views to its fields once its layout exists. bind looks up the
 * pager, the title text and the indicator by id and casts each into the target's field. It also
 * gives the back header a debounced click listener that forwards to target.onClick. unbind clears
 * the three fields so the activity stops pointing at those views.
 */
package com.torlevio.student_client.word;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewWordGroupListActivity$$ViewBinder<T extends NewWordGroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so all four ids must
    // be present in the screen's layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.header_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mMagicIndicator = null;
  }
}
