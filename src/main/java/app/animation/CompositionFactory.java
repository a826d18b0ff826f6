/*
 * Turns a stream into a CompositionResult that holds either the parsed JSON object or the
 * exception that stopped it, so IO and JSON errors are returned rather than thrown. The zip path
 * walks the archive's entries, and at the first one whose name ends in .json it hands the zip
 * stream, now positioned at that entry's data, to the JSON path. Each path closes the stream it
 * was given.
 */
package app.animation;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CompositionFactory {
    /** Parses the whole stream as one JSON object, and closes it. */
    public static CompositionResult fromJsonStream(InputStream in, String cacheKey) {
        try (InputStream stream = in) {
            return new CompositionResult(new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8)), null);
        } catch (IOException | JSONException e) {
            return new CompositionResult(null, e);
        }
    }

    /** Parses the archive's first ".json" entry, and closes the archive. */
    public static CompositionResult fromZipStream(Context context, ZipInputStream in, String cacheKey) {
        try (ZipInputStream zip = in) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (entry.getName().endsWith(".json")) {
                    // readAllBytes stops at the end of the current entry, so any later entries are
                    // ignored; the inner try-with-resources also closes the archive.
                    return fromJsonStream(zip, cacheKey);
                }
            }
            // Reached when no entry name ends in .json, an empty archive included; the result has
            // a null value and carries the exception.
            return new CompositionResult(null, new IllegalArgumentException("No .json entry in the archive"));
        } catch (IOException e) {
            return new CompositionResult(null, e);
        }
    }
}
