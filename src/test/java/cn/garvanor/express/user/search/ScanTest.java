/*
 * Feeds a synthetic camera frame to the capture screen and checks that the decoded barcode opens
 * the number entry screen with its number. The beep played after a scan is first registered with
 * Robolectric's MediaPlayer. The camera is then opened through surfaceCreated, and the private
 * camera of the CameraManager singleton is read by reflection. A preview callback is fired with a
 * frame sized to its preview.
 */
package cn.garvanor.express.user.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.TestEnv;
import cn.garvanor.express.user.base.activity.MipcaCaptureActivity;
import cn.garvanor.express.user.base.activity.SearchExpressInputActivity;
import cn.garvanor.express.user.zxing.camera.CameraManager;

/** A camera frame holding a barcode is decoded and its number opens the number entry. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        TestEnv.reset();
        // cameraManager is a static, which outlives a single activity; clearing it ties
        // getInstance to the manager built in this test.
        TestEnv.clear(CameraManager.class.getName(), "cameraManager");
    }

    @Test
    public void decodedBarcodeOpensNumberEntryWithTheNumber() throws Exception {
        // the host's part, with the ringer at its default: Robolectric's MediaPlayer is given the
        // beep's media info for its data source, named by the raw resource's offset
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        AssetFileDescriptor beep = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(R.raw.beep);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beep.getFileDescriptor(), beep.getStartOffset(),
                beep.getLength()), new ShadowMediaPlayer.MediaInfo(200, 0));
        beep.close();
        MipcaCaptureActivity activity = Robolectric.buildActivity(MipcaCaptureActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        // Called by hand so the camera exists before the field is read.
        activity.surfaceCreated(preview.getHolder());

        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        // The camera field is private, hence setAccessible before reading it from the singleton.
        Camera camera = (Camera) field.get(CameraManager.getInstance());
        // The frame must match the preview size, because the decoder reads the bytes with those
        // dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("SF1234567890", size.width, size.height));

        // Decoding finishes asynchronously; peek leaves the intent in place for the read that
        // follows.
        TestEnv.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchExpressInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SF1234567890", next.getStringExtra("result_number"));
    }

    /** A YUV420sp preview frame: white, with a CODE_128 barcode in the middle of its luminance plane. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is requested at half the width and an eighth of the height, e.g. 320 by 60 for
        // a 640 by 480 preview.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width / 2, height / 8);
        // YUV420sp holds width*height luminance bytes plus half as many chroma bytes, e.g.
        // 640*480*3/2 = 460800.
        byte[] data = new byte[width * height * 3 / 2];
        // 0xff makes every luminance byte white before the bars are drawn.
        Arrays.fill(data, (byte) 0xff);
        // Centres the code, e.g. (640 - 320) / 2 = 160 columns from the left.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Dark modules become 0 at row-major offset (top + y) * width + left + x,
                    // inside the luminance plane only.
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }
}
