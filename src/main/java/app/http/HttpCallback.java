/*
 * Declares the two outcomes of a packager status request: unreachable with an IOException, or a
 * response.
 */
package app.http;

import app.connection.HttpCall;

import java.io.IOException;

public interface HttpCallback {
    void onPackagerUnreachable(HttpCall call, IOException e);

    void onStatusResponse(HttpCall call, HttpResponse response);
}
