/*
 * Binds MineCollectionsActivity's view fields to their views through ButterKnife and wires its
 * back button. bind needs the target's layout already in source, since every lookup is required.
 * unbind clears the same five fields that bind set.
 */
package com.torlevio.student_client.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class MineCollectionsActivity$$ViewBinder<T extends MineCollectionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent. castView then
    // casts to the field's declared type, so a layout whose widget type differs from the field
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.mine_collections_none, "field 'mMineCollectionsNone'");
    target.mMineCollectionsNone = finder.castView(view, R.id.mine_collections_none, "field 'mMineCollectionsNone'");
    view = finder.findRequiredView(source, R.id.title_back_title, "field 'mTitleBackTitle'");
    target.mTitleBackTitle = finder.castView(view, R.id.title_back_title, "field 'mTitleBackTitle'");
    view = finder.findRequiredView(source, R.id.mine_collections_loading, "field 'mMineCollectionsLoading'");
    target.mMineCollectionsLoading = finder.castView(view, R.id.mine_collections_loading, "field 'mMineCollectionsLoading'");
    view = finder.findRequiredView(source, R.id.mine_collections_list, "field 'mMineCollectionsList'");
    target.mMineCollectionsList = finder.castView(view, R.id.mine_collections_list, "field 'mMineCollectionsList'");
    view = finder.findRequiredView(source, R.id.register_back, "field 'mRegisterBack' and method 'onClick'");
    target.mRegisterBack = finder.castView(view, R.id.register_back, "field 'mRegisterBack'");
    // Only the back button gets a listener. The debouncing wrapper collapses rapid repeat taps
    // before forwarding to target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMineCollectionsNone = null;
    target.mTitleBackTitle = null;
    target.mMineCollectionsLoading = null;
    target.mMineCollectionsList = null;
    target.mRegisterBack = null;
  }
}
