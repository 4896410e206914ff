package refresh.layout;

/**
 * A header of the refresh layout: shown above the content while it is pulled down or refreshing.
 */
public interface RefreshHeader extends RefreshComponent {
}
