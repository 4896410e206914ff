package oc;

/**
 * The chosen episode index.
 */
public interface SeriesSelectListener {
    void onSeriesSelected(int index);
}
