/*
 * Stand-in for the old zxing Barcode Scanner's CaptureActivity (not served by the registry). It
 * hands on to zxing-android-embedded's scanner, which returns the scanned text as the
 * "SCAN_RESULT" extra of the activity result, as the app reads it.
 */
package com.google.zxing.client.android;

public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
