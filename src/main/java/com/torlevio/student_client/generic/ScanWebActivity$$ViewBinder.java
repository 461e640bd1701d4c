/*
 * Connects ScanWebActivity's annotated view fields to the views in its layout, and detaches them
 * again. bind looks up each view by resource id, casts it to the field's type and stores it on the
 * target. The header back button also gets a debouncing click listener that forwards to
 * target.onClick. unbind nulls the same five fields so the activity no longer holds the views.
 */
package com.torlevio.student_client.generic;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class ScanWebActivity$$ViewBinder<T extends ScanWebActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.scan_web_result, "field 'mScanResult'");
    target.mScanResult = finder.castView(view, R.id.scan_web_result, "field 'mScanResult'");
    view = finder.findRequiredView(source, R.id.scan_web_progress, "field 'mWebProgress'");
    target.mWebProgress = finder.castView(view, R.id.scan_web_progress, "field 'mWebProgress'");
    // The message names both the field and the method, so a layout without the back button fails
    // here with a description covering both bindings.
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // The listener is set on the found view rather than the cast field; both refer to the same
    // object.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scan_web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.scan_web_content, "field 'mWebContent'");
  }

  @Override public void unbind(T target) {
    target.mHeaderTitle = null;
    target.mScanResult = null;
    target.mWebProgress = null;
    target.mHeaderBack = null;
    target.mWebContent = null;
  }
}
