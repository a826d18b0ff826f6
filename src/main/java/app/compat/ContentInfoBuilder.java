/*
 * Declares a builder that takes clip flags, a data uri and extras, then yields a
 * ContentInfoWrapper.
 */
package app.compat;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilder {
    void setClipFlags(int flags);

    void setDataUri(Uri uri);

    void applyExtras(Bundle extras);

    ContentInfoWrapper buildContentInfo();
}
