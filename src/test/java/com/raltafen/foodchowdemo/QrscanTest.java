/*
 * Drives the QR-scan flow end to end under Robolectric. A menu click on MainActivity must start
 * Qrscan, and Qrscan must then ask the ZXing CaptureActivity, limited to QR codes, for a result. A
 * faked scan reply must show its text in the result view and leave the activity open. A second
 * Qrscan, built from the same intent, must finish when the scan is cancelled.
 */
package com.raltafen.foodchowdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.raltafen.foodchowdemo.activities.MainActivity;
import com.raltafen.foodchowdemo.activities.Qrscan;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class QrscanTest extends AppTestCase {

    @Test
    public void theMenuItemScansAQrCodeAndShowsItsTextOrClosesWhenCancelled() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.scan_QR));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Qrscan.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch started activities by itself, so Qrscan is built by hand
        // from the captured intent; setup() takes it through create, start and resume, where its
        // scan request is expected.
        Qrscan qrscan = Robolectric.buildActivity(Qrscan.class, started).setup().get();
        ShadowActivity.IntentForResult scanner = shadowOf(qrscan).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals("QR_CODE", scanner.intent.getStringExtra(Intents.Scan.FORMATS));
        // receiveResult hands this reply to onActivityResult for the request whose intent matches
        // scanner.intent, with the decoded text under the scanner library's result key.
        shadowOf(qrscan).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "Table 7"));
        assertEquals("Table 7", ((TextView) qrscan.findViewById(R.id.qr_result)).getText().toString());
        assertFalse(qrscan.isFinishing());

        // A fresh instance is needed because the first one has already used up its single scan
        // request.
        Qrscan cancelled = Robolectric.buildActivity(Qrscan.class, started).setup().get();
        scanner = shadowOf(cancelled).getNextStartedActivityForResult();
        shadowOf(cancelled).receiveResult(scanner.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }
}
