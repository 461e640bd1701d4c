/*
 * Connects the word-list fragment's views: bind fills mTvWordCount and mRecyclerView by id from
 * the fragment's view. It also forwards debounced taps on the start button to target.onClick.
 * unbind, reached through ButterKnife.unbind in the fragment's onDestroyView, nulls the two
 * fields.
 */
package com.torlevio.student_client.word;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class NewWordListFragment$$ViewBinder<T extends NewWordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_word_count, "field 'mTvWordCount'");
    target.mTvWordCount = finder.castView(view, R.id.tv_word_count, "field 'mTvWordCount'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled on the
    // main thread, so a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvWordCount = null;
    target.mRecyclerView = null;
  }
}
