// Stand-in for RxPermissions (RxJava 1): requests runtime permissions through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only request is given here; the RxPermissions library also offers requestEach, ensure and a
     * rationale check, which this stub lacks.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                boolean granted = true;
                for (String permission : permissions) {
                    if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) granted = false;
                }
                if (granted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    subscriber.onNext(granted);
                    subscriber.onCompleted();
                    return;
                }
                requestFragment().request(permissions, subscriber);
            }
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Receives the system's answer to each request it makes and hands it to the waiting subscriber. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<Subscriber<? super Boolean>> mPending = new SparseArray<>();
        private int mNextCode = 1;

        void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
            int code = mNextCode++;
            mPending.put(code, subscriber);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Subscriber<? super Boolean> subscriber = mPending.get(requestCode);
            if (subscriber == null) return;
            mPending.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
