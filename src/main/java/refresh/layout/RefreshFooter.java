/*
 * A refresh component that can also be told whether there is no more data to load.
 */
package refresh.layout;

public interface RefreshFooter extends RefreshComponent {
    boolean setNoMoreData(boolean noMoreData);
}
