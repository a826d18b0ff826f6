/*
 * Stores a content uri, its clip description, a link uri and an int kind in final fields that are
 * set once at construction.
 */
package app.support;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public InputContentBase(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }
}
