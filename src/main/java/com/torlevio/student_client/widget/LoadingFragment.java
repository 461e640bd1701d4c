/*
 * Shows a ProgressDialog with the loading string. As a DialogFragment it is shown and dismissed
 * through a FragmentManager, which also recreates it after configuration changes.
 */
package com.torlevio.student_client.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.torlevio.student_client.R;

/**
 * A waiting dialog shown while a request runs.
 */
public class LoadingFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.loading));
        return dialog;
    }
}
