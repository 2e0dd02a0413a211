/*
 * Base request handler. loadRequest throws unless a subclass overrides it, the default priority is
 * 0, and no network is supported. It can detect file URIs under android_asset and prepare
 * BitmapFactory options for bounded decoding.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;

public abstract class RequestHandler {
  public LoadResult loadRequest(Result result, int flags) {
    throw new IllegalStateException("Unrecognized type of request: " + result);
  }

  public int getDefaultPriority() {
    return 0;
  }

  public boolean supportsNetwork(NetworkInfo networkInfo) {
    return false;
  }

  public boolean canHandleAssetRequest(Result result) {
    Uri uri = result.uri;
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
  }

  public static BitmapFactory.Options createBitmapOptions(Result result) {
    boolean hasUri = result.hasBounds();
    if (hasUri) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Options exist only when the result has bounds, and inJustDecodeBounds is then true, so the
      // first decode reads only dimensions. Null means no bounds decoding.
      options.inJustDecodeBounds = hasUri;
      options.inInputShareable = false;
      options.inPurgeable = false;
      return options;
    }
    return null;
  }

  public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, Result result) {
    int sampleSize;
    // A 400x300 image for a 100x100 target gives height ratio 3 and width ratio 4, so the sample
    // size is 3. A zero target dimension uses only the other ratio, and an image within bounds
    // keeps 1.
    if (height > reqHeight || width > reqWidth) {
      if (reqHeight == 0) {
        sampleSize = (int) Math.floor((float) width / reqWidth);
      } else if (reqWidth == 0) {
        sampleSize = (int) Math.floor((float) height / reqHeight);
      } else {
        int heightRatio = (int) Math.floor((float) height / reqHeight);
        int widthRatio = (int) Math.floor((float) width / reqWidth);
        sampleSize = Math.min(heightRatio, widthRatio);
      }
    } else {
      sampleSize = 1;
    }
    options.inSampleSize = sampleSize;
    // Clearing inJustDecodeBounds makes the next decode with these options load pixels.
    options.inJustDecodeBounds = false;
  }
}
