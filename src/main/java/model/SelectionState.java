/*
 * Mutable pair of an index and a selected flag, both set in the constructor and exposed as public
 * fields.
 */
package model;

public class SelectionState {
    public int index;
    public boolean selected;

    public SelectionState(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
