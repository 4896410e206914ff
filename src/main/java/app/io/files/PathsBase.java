package app.io.files;

/**
 * Common base of the path helpers.
 */
public abstract class PathsBase {
}
