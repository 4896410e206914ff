package api;

/**
 * Backend requests sent through PlayDataStore, each with its path under the API base.
 */
public enum RequestType {
    FEEDBACK("feedback"),       // body {user_id, device, content, images[]}
    UPLOAD("feedback/upload");  // body {file: "data:image/png;base64,..."}, answers {code, data:{filename}}

    public final String path;

    RequestType(String path) {
        this.path = path;
    }
}
