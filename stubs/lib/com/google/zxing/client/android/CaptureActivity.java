// Stand-in for the scanner screen that HomeFragment names (zxing's own app screen, which no
// registry serves under this name). It hands the scanning on to zxing-android-embedded and
// returns the scanned text as the extra "result", as HomeFragment reads it.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CaptureActivity extends Activity {

    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        capture = new CaptureManager(this, (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner)) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                setResult(RESULT_OK, new Intent().putExtra("result", rawResult.getText()));
                finish();
            }
        };
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
