package oc;

/**
 * Episode-list callback of the track/episode picker screen (it hands out none).
 */
public interface SeriesCallback {
}
