/*
 * Connects WordListFragment's list, its count label and its start button to a layout for
 * ButterKnife. bind looks up and casts the two views and routes taps on tv_start through a
 * debouncing listener to target.onClick. unbind clears the two fields, and the fragment triggers
 * it from onDestroyView.
 */
package com.torlevio.student_client.word;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class WordListFragment$$ViewBinder<T extends WordListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_word_count, "field 'mTvWordCount'");
    target.mTvWordCount = finder.castView(view, R.id.tv_word_count, "field 'mTvWordCount'");
    // The start button is looked up only to attach the listener, so it has no field and unbind
    // leaves it alone.
    view = finder.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvWordCount = null;
  }
}
