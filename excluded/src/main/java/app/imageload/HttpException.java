package app.imageload;

import java.io.IOException;

import app.base.StringFormat;

public final class HttpException extends IOException {
    public HttpException(int statusCode) {
        super(StringFormat.format("Http request failed with status code: ", statusCode), null);
    }

    public HttpException(String string) {
        super(string, null);
    }

    // the status code is not kept
    public HttpException(String string, int statusCode) {
        super(string, null);
    }
}
