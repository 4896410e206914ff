package ets;

/**
 * Stand-in for the gomobile-generated ets.Response of the Go SDK (libgojni.so): the backend's
 * answer to an Ets.httpProxy request. The status is negative when the backend could not be
 * reached (-100 connection failed, -105 timed out); header is "k=v;k=v".
 */
public class Response {
    long statusCode;
    String header = "";
    byte[] body = new byte[0];

    public long getStatusCode() {
        return statusCode;
    }

    public String getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
