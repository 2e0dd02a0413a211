/*
 * ImageWriter release listener that closes its ImageProxy once the writer reports that the image
 * was released.
 */
package unnamed;

import android.media.ImageWriter;

import androidx.camera.core.ImageProxy;

public final class ImageProxyCloser implements ImageWriter.OnImageReleasedListener{
	public final ImageProxy imageProxy;
	
	public ImageProxyCloser(ImageProxy imageProxy){
		this.imageProxy = imageProxy;
	}
	
	@Override
	public final void onImageReleased(ImageWriter writer){
		ImageProxy proxy = imageProxy;
		proxy.close();
	}
}
