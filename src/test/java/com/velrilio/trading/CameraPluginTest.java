/*
 * Covers Camera getPhoto from the system camera and from the gallery, and CustomCamera takePicture
 * on its own screen. Each test sends a call and waits in awaitStarted for the activity the plugin
 * starts for a result. It then plays that activity's part, by writing the picture, building the
 * screen or cancelling, and hands the result to the host activity with receiveResult. The plugin's
 * answer is found by callback id. Pictures come back as base64 JPEG and are decoded here so their
 * width can be checked.
 */
package com.velrilio.trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.getcapacitor.JSObject;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraPluginTest {

    /** Runs the main looper until the plugin has started the camera or picker screen. */
    private static ShadowActivity.IntentForResult awaitStarted(Host host) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s. Any start recorded for a result is returned,
        // whatever its request code.
        for (int i = 0; i < 500; i++) {
            host.await(null, 10);
            ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
            if (started != null) return started;
        }
        throw new AssertionError("no activity started");
    }

    /**
     * A solid blue picture at JPEG quality 90; only its size matters to the tests.
     */
    private static void writeJpeg(File file, int width, int height) throws Exception {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void getPhotoFromCameraAnswersThePictureTaken() throws Exception {
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        // An activity with an IMAGE_CAPTURE filter in the DEFAULT category lets the plugin's
        // implicit capture intent resolve on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, filter);
        Host host = new Host();
        // The picture written below is 400 wide, so an answer 200 wide shows the plugin scaled it
        // to this width.
        String id = host.send("Camera", "getPhoto", new JSONObject().put("source", "CAMERA").put("width", 200));

        ShadowActivity.IntentForResult capture = awaitStarted(host);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // EXTRA_OUTPUT is the content URI where the plugin expects the camera app to write.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes its picture where the content URI points: the cache's camera folder.
        writeJpeg(new File(host.activity.getCacheDir(), output.getPath().substring("/cache/".length())), 400, 300);
        // RESULT_OK with no data: the plugin must read the picture from the output file, not from
        // the result intent.
        shadowOf(host.activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        JSObject answer = host.await(id, 5000).stream().filter(r -> id.equals(r.getString("callbackId"))).findFirst().get();
        // Flag 0 is Base64.DEFAULT.
        byte[] jpeg = Base64.decode(answer.getJSONObject("data").getString("value"), 0);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(photo);
        assertEquals(200, photo.getWidth());
    }

    @Test
    public void getPhotoFromACancelledGalleryIsRejected() throws Exception {
        Host host = new Host();
        // Source PHOTOS opens a picker with ACTION_GET_CONTENT rather than the camera.
        String id = host.send("Camera", "getPhoto", new JSONObject().put("source", "PHOTOS"));
        ShadowActivity.IntentForResult pick = awaitStarted(host);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A second pick while this one is open is refused, and this one still gets its answer.
        String second = host.send("Camera", "getPhoto", new JSONObject().put("source", "PHOTOS"));
        assertEquals("Another getPhoto call is still in progress.", host.await(second, 5000).stream()
                .filter(r -> second.equals(r.getString("callbackId"))).findFirst().get().getJSONObject("error").getString("message"));
        // Cancelling with no data rejects the first call with "User cancelled photos app".
        shadowOf(host.activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        JSObject answer = host.await(id, 5000).stream().filter(r -> id.equals(r.getString("callbackId"))).findFirst().get();
        assertFalse(answer.getBoolean("success"));
        assertEquals("User cancelled photos app", answer.getJSONObject("error").getString("message"));
    }

    @Test
    public void customCameraTakesThePictureOnItsScreen() throws Exception {
        // The frame handed to CameraScene is what the shutter captures, so the answer's 320 width
        // traces back to this bitmap.
        Bitmap scene = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.GREEN);
        androidx.camera.core.CameraScene.set(scene);
        // Granted up front so the camera opens without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Host host = new Host();
        String id = host.send("CustomCamera", "takePicture", new JSONObject().put("viewFinderType", "ID_CARD").put("title", "Front side"));

        ShadowActivity.IntentForResult open = awaitStarted(host);
        // Building the screen from the started intent passes on the title and frame type sent in
        // the call.
        com.velrilio.customcamera.CustomCameraActivity screen =
                org.robolectric.Robolectric.buildActivity(com.velrilio.customcamera.CustomCameraActivity.class, open.intent).setup().get();
        // A short wait lets the screen's start-up work on the looper finish before its views are
        // read.
        host.await(null, 50);
        assertEquals("Front side", ((android.widget.TextView) screen.findViewById(R.id.custom_camera_title)).getText().toString());
        screen.findViewById(R.id.custom_camera_shutter).performClick();
        // Up to 500 rounds of 10 ms, until the capture finishes the screen and leaves its result
        // code and intent.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) host.await(null, 10);
        ShadowActivity shadowScreen = shadowOf(screen);
        shadowOf(host.activity).receiveResult(open.intent, shadowScreen.getResultCode(), shadowScreen.getResultIntent());

        JSObject answer = host.await(id, 5000).stream().filter(r -> id.equals(r.getString("callbackId"))).findFirst().get();
        byte[] jpeg = Base64.decode(answer.getJSONObject("data").getString("image"), 0);
        assertEquals(320, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        // An unknown viewFinderType is answered directly with error code CAMERA_ERROR.
        JSObject unknownFrame = host.call("CustomCamera", "takePicture", new JSONObject().put("viewFinderType", "HOLOGRAM"));
        assertEquals("CAMERA_ERROR", unknownFrame.getJSONObject("error").getString("code"));
    }
}
