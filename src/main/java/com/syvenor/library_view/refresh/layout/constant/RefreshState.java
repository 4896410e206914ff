package com.syvenor.library_view.refresh.layout.constant;

/**
 * States of SmartRefreshLayout. The header goes None -> PullDownToRefresh -> ReleaseToRefresh ->
 * Refreshing -> RefreshFinish -> None; the footer the same way with the load states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish;

    // Whether the state belongs to the header (refresh) side.
    public boolean isHeader() {
        return this == PullDownToRefresh || this == ReleaseToRefresh || this == Refreshing || this == RefreshFinish;
    }

    // Whether the state belongs to the footer (load more) side.
    public boolean isFooter() {
        return this == PullUpToLoad || this == ReleaseToLoad || this == Loading || this == LoadFinish;
    }
}
