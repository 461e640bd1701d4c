/*
 * Looks up each required view in a WordDetailFragment layout by id and casts it into the
 * fragment's matching field. Clicks on the pronunciation icon, the check label and the
 * wrong-word-book label all go to the fragment's single onClick method through debouncing
 * listeners. bind has to run on the inflated layout before the fragment reads these fields. unbind
 * then clears all nine fields so the fragment stops referring to the views.
 */
package com.torlevio.student_client.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class WordDetailFragment$$ViewBinder<T extends WordDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when source has no view with the id, so a layout missing any of these
   * views fails here rather than leaving a null field; the description string names the field or
   * method for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_word_example_title, "field 'mTvWordExampleTitle'");
    target.mTvWordExampleTitle = finder.castView(view, R.id.tv_word_example_title, "field 'mTvWordExampleTitle'");
    view = finder.findRequiredView(source, R.id.tv_word_meaning, "field 'mTvWordMeaning'");
    target.mTvWordMeaning = finder.castView(view, R.id.tv_word_meaning, "field 'mTvWordMeaning'");
    view = finder.findRequiredView(source, R.id.tv_word_example, "field 'mTvWordExample'");
    target.mTvWordExample = finder.castView(view, R.id.tv_word_example, "field 'mTvWordExample'");
    view = finder.findRequiredView(source, R.id.iv_word_pronunciation, "field 'mIvWordPronunciation' and method 'onClick'");
    target.mIvWordPronunciation = finder.castView(view, R.id.iv_word_pronunciation, "field 'mIvWordPronunciation'");
    // DebouncingOnClickListener lets one click through and drops taps that follow it immediately,
    // so a quick double tap calls onClick once; the listener goes on the found view, which is the
    // same view just cast into the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'mTvCheck' and method 'onClick'");
    target.mTvCheck = finder.castView(view, R.id.tv_check, "field 'mTvCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meaning_container, "field 'mLlMeaningContainer'");
    target.mLlMeaningContainer = finder.castView(view, R.id.ll_meaning_container, "field 'mLlMeaningContainer'");
    view = finder.findRequiredView(source, R.id.tv_word_name, "field 'mTvWordName'");
    target.mTvWordName = finder.castView(view, R.id.tv_word_name, "field 'mTvWordName'");
    view = finder.findRequiredView(source, R.id.tv_phonetic, "field 'mTvPhonetic'");
    target.mTvPhonetic = finder.castView(view, R.id.tv_phonetic, "field 'mTvPhonetic'");
    view = finder.findRequiredView(source, R.id.tv_wrong_word_book, "field 'mTvWrongWordBook' and method 'onClick'");
    target.mTvWrongWordBook = finder.castView(view, R.id.tv_wrong_word_book, "field 'mTvWrongWordBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvWordExampleTitle = null;
    target.mTvWordMeaning = null;
    target.mTvWordExample = null;
    target.mIvWordPronunciation = null;
    target.mTvCheck = null;
    target.mLlMeaningContainer = null;
    target.mTvWordName = null;
    target.mTvPhonetic = null;
    target.mTvWrongWordBook = null;
  }
}
