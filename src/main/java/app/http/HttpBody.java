/*
 * Keeps a body as raw bytes and decodes them as UTF-8 text on each call to readText.
 */
package app.http;

import java.nio.charset.StandardCharsets;

public class HttpBody {
    private final byte[] bytes;

    public HttpBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public String readText() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
