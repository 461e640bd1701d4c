/*
 * Connects SignUpActivity's eight views from the layout to its fields by id, casting each to its
 * field type. Clicks on the back arrow, the support row, the contact phone and the confirm button
 * are routed to the activity's one onClick method. bind runs before the fields are read, and
 * unbind nulls every field so the activity stops referencing the views.
 */
package com.torlevio.student_client.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description text if the id is absent from source, so the layout
    // must contain all eight ids.
    view = finder.findRequiredView(source, R.id.sign_up_contact_address, "field 'mSignUpContactAddress'");
    target.mSignUpContactAddress = (TextView) finder.castView(view, R.id.sign_up_contact_address, "field 'mSignUpContactAddress'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.header_back, "field 'mHeaderBack' and method 'onClick'");
    target.mHeaderBack = (ImageView) finder.castView(view, R.id.header_back, "field 'mHeaderBack'");
    // Debounced forwarding drops rapid repeat taps, and onClick picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = (TextView) finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.sign_up_number, "field 'mSignUpNumber'");
    target.mSignUpNumber = (EditText) finder.castView(view, R.id.sign_up_number, "field 'mSignUpNumber'");
    view = finder.findRequiredView(source, R.id.sign_up_contact, "field 'mSignUpContact'");
    target.mSignUpContact = (TextView) finder.castView(view, R.id.sign_up_contact, "field 'mSignUpContact'");
    view = finder.findRequiredView(source, R.id.sign_up_customer, "field 'mSignUpCustomer' and method 'onClick'");
    target.mSignUpCustomer = (RelativeLayout) finder.castView(view, R.id.sign_up_customer, "field 'mSignUpCustomer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The phone view is both a displayed field and a tap target that leads to dialing.
    view = finder.findRequiredView(source, R.id.sign_up_contact_phone, "field 'mSignUpContactPhone' and method 'onClick'");
    target.mSignUpContactPhone = (TextView) finder.castView(view, R.id.sign_up_contact_phone, "field 'mSignUpContactPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_confirm, "field 'mSignUpConfirm' and method 'onClick'");
    target.mSignUpConfirm = (TextView) finder.castView(view, R.id.sign_up_confirm, "field 'mSignUpConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears exactly the fields bind set and leaves the click listeners on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mSignUpContactAddress = null;
    target.mHeaderBack = null;
    target.mHeaderTitle = null;
    target.mSignUpNumber = null;
    target.mSignUpContact = null;
    target.mSignUpCustomer = null;
    target.mSignUpContactPhone = null;
    target.mSignUpConfirm = null;
  }
}
