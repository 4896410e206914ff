package model;

/**
 * Pairs an index with whether it is selected. Both are mutable.
 */
public class SelectionState {
    public int index;
    public boolean selected;

    public SelectionState(int i, boolean z) {
        this.index = i;
        this.selected = z;
    }
}
