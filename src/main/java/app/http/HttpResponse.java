/*
 * Pairs an HTTP status code with a body, which may be null.
 */
package app.http;

public class HttpResponse {
    public final int code;
    public final HttpBody body;

    public HttpResponse(int code, HttpBody body) {
        this.code = code;
        this.body = body;
    }
}
