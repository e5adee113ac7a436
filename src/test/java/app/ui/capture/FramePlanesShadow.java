/*
 * A Robolectric shadow gives each SurfaceImage one pixel plane, so that code reading the pixels
 * runs. nativeCreatePlanes fills a direct buffer with four bytes per pixel and builds the
 * framework's private SurfacePlane through reflection. It returns the plane as a one-element
 * array. The row stride is width * 4 and the pixel stride is 4, so a 2 x 3 image gets 24 bytes in
 * rows of 8.
 */
package app.ui.capture;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

/**
 * Robolectric's images carry no pixel planes; a phone's do. This gives each image one RGBA plane
 * (all red, as FrameReaderShadow's test draws), so code reading the pixels runs.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class FramePlanesShadow extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject
    Object image;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) throws Exception {
        int width = getWidth();
        int height = getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        for (int i = 0; i < width * height; i++) {
            pixels.put((byte) 255).put((byte) 0).put((byte) 0).put((byte) 255);
        }
        // The puts leave the position at the end, so without the rewind a reader of the plane
        // would see no bytes remaining.
        pixels.rewind();
        Class<?> planeType = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane", false, image.getClass().getClassLoader());
        // SurfacePlane is a non-static inner class, so its constructor takes the enclosing
        // SurfaceImage as its first parameter, ahead of the row stride, the pixel stride and the
        // buffer.
        Constructor<?> make = planeType.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
        make.setAccessible(true);
        Object planes = Array.newInstance(planeType, 1);
        Array.set(planes, 0, make.newInstance(image, width * 4, 4, pixels));
        return planes;
    }
}
