/*
 * Declares a consumer that receives one Bitmap per call.
 */
package app.bitmap;

import android.graphics.Bitmap;

public interface BitmapSink {
    void accept(Bitmap bitmap);
}
