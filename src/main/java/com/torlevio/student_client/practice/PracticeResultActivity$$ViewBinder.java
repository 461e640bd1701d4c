/*
 * Finds the result screen's six display views by id in the source, casts each to its field's type
 * and stores it in the activity. It then wires the close and change-subject buttons to the
 * activity's onClick through debouncing listeners. Each lookup is required, so a layout missing
 * any id makes bind throw. unbind clears the six fields but leaves the listeners in place.
 */
package com.torlevio.student_client.practice;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;
import com.torlevio.student_client.widget.CircleProgress;

@SuppressWarnings("unchecked")
public class PracticeResultActivity$$ViewBinder<T extends PracticeResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_practice_result_subject, "field 'mTextviewPracticeResultSubject'");
    target.mTextviewPracticeResultSubject = finder.castView(view, R.id.textview_practice_result_subject, "field 'mTextviewPracticeResultSubject'");
    view = finder.findRequiredView(source, R.id.textview_practice_corrctcount, "field 'mPracticeCorrectCount'");
    target.mPracticeCorrectCount = finder.castView(view, R.id.textview_practice_corrctcount, "field 'mPracticeCorrectCount'");
    // castView casts to the field's declared type, here CircleProgress, so the layout must use
    // that widget for circleProgress_practice or the cast fails.
    view = finder.findRequiredView(source, R.id.circleProgress_practice, "field 'mCircleProgressPractice'");
    target.mCircleProgressPractice = finder.castView(view, R.id.circleProgress_practice, "field 'mCircleProgressPractice'");
    view = finder.findRequiredView(source, R.id.tv_right_percent, "field 'mTvRightPercent'");
    target.mTvRightPercent = finder.castView(view, R.id.tv_right_percent, "field 'mTvRightPercent'");
    view = finder.findRequiredView(source, R.id.textview_practice_totalcount, "field 'mPracticeTotalCount'");
    target.mPracticeTotalCount = finder.castView(view, R.id.textview_practice_totalcount, "field 'mPracticeTotalCount'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // Both listeners pass the clicked view through, so onClick switches on its id. The debounce
    // ignores a second tap until the main thread re-enables clicks.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_practice_result_change_subject, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this, the activity's view fields are null.
    target.mTextviewPracticeResultSubject = null;
    target.mPracticeCorrectCount = null;
    target.mCircleProgressPractice = null;
    target.mTvRightPercent = null;
    target.mPracticeTotalCount = null;
    target.mTvTitle = null;
  }
}
