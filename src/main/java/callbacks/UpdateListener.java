package callbacks;

/**
 * Listener handed along with the data-version and app-version update requests.
 */
public interface UpdateListener {
}
