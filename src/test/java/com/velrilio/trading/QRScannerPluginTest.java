/*
 * Tests the QRScanner plugin's scan against a picture handed to CameraScene, and the path where
 * camera permission is refused. The first test paints a QR code into a bitmap, grants the camera
 * permission and expects the decoded text back, then destroys the scanner. The second test answers
 * the permission prompt with a denial.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.camera.core.CameraScene;

import com.getcapacitor.JSObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRScannerPluginTest {

    @Test
    public void scanReadsTheCodeTheCameraSees() throws Exception {
        // The text is encoded into a 300 by 300 module matrix, and each pixel is painted black
        // where the matrix bit is set and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode("velrilio://pay/42", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap scene = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) scene.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        CameraScene.set(scene);
        // The permission is granted before the Host starts, so scan goes straight to the camera.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host host = new Host();

        JSObject answer = host.call("QRScanner", "scan", null);

        assertEquals(answer.toString(), "velrilio://pay/42", answer.getJSONObject("data").getString("text"));
        assertEquals(true, host.call("QRScanner", "destroy", null).getBoolean("success"));
    }

    @Test
    public void scanWithoutCameraPermissionIsRejected() throws Exception {
        // The false argument answers the permission prompt with a denial, which ends the call with
        // the access-denied message.
        JSObject answer = new Host().callAnsweringPrompt("QRScanner", "scan", null, false);

        assertEquals("QR_SCANNER_CAMERA_ACCESS_DENIED", answer.getJSONObject("error").getString("message"));
    }
}
