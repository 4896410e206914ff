package ets;

/**
 * Stand-in for the gomobile-generated ets.Request of the Go SDK (libgojni.so): one API request
 * that Ets.httpProxy carries to the backend. header is "k=v;k=v", uri is a service key (or URL)
 * with its query.
 */
public class Request {
    String method = "GET";
    String header = "";
    String uri = "";
    byte[] body;
    long timeout = 5000;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    // Milliseconds.
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
