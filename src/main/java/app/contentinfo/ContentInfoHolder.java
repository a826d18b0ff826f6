/*
 * Holds one platform ContentInfo in a final field set at construction.
 */
package app.contentinfo;

import android.view.ContentInfo;

public class ContentInfoHolder {
    public final ContentInfo info;

    public ContentInfoHolder(ContentInfo info) {
        this.info = info;
    }
}
