/*
 * Wraps a ContentInfoHolder in one final field set at construction.
 */
package app.compat;

import app.contentinfo.ContentInfoHolder;

public class ContentInfoWrapper {
    public final ContentInfoHolder holder;

    public ContentInfoWrapper(ContentInfoHolder holder) {
        this.holder = holder;
    }
}
