/*
 * Declares a callback that receives a ready value typed only as Object.
 */
package app.callbacks;

public interface ImageCallback {
    void onBitmapReady(Object value);
}
