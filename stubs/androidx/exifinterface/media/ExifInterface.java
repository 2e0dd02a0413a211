// Stand-in for androidx.exifinterface.media.ExifInterface (androidx.exifinterface, an AAR): an image file's EXIF tags, read and written through the platform's ExifInterface.
package androidx.exifinterface.media;

import java.io.File;
import java.io.IOException;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(File file) throws IOException {
        exif = new android.media.ExifInterface(file);
    }

    /** The clockwise rotation the orientation tag asks for: 90, 180, 270 or 0. */
    public int getRotationDegrees() {
        switch (exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL)) {
            case android.media.ExifInterface.ORIENTATION_ROTATE_90:
            case android.media.ExifInterface.ORIENTATION_TRANSVERSE:
                return 90;
            case android.media.ExifInterface.ORIENTATION_ROTATE_180:
            case android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case android.media.ExifInterface.ORIENTATION_ROTATE_270:
            case android.media.ExifInterface.ORIENTATION_TRANSPOSE:
                return 270;
            default:
                return 0;
        }
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
