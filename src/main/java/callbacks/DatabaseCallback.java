package callbacks;

/**
 * Results of the local catalogue database queries, one method per query, each with the result as
 * JSON text; onError names the query that failed.
 */
public interface DatabaseCallback {
    default void onError(Exception e, String query) {
    }

    default void onCreditsSearch(String json) {
    }

    default void onListByTmdbIds(String json) {
    }

    default void onListDetailByTmdbIds(String json) {
    }

    default void onRandomVideo(String json) {
    }

    default void onSeriesTagList(String json) {
    }

    default void onTrendingNowList(String json) {
    }

    default void onNewAndPopularList(String json) {
    }

    default void onTrendingNowPage(String json) {
    }

    default void onGenreList(String json) {
    }

    default void onKidsPopularList(String json) {
    }

    default void onRecommendList(String json) {
    }

    default void onSearchList(String json) {
    }

    default void onSeriesList(String json) {
    }

    default void onSeriesListCount(String json) {
    }

    default void onSeriesTagNames(String json) {
    }

    default void onTrendingNowIds(String json) {
    }

    default void onSimilar(String json) {
    }

    default void onTrendingNowTitles(String json) {
    }

    default void onVideoCategoryConfig(String json) {
    }

    default void onActors(String json) {
    }

    default void onCategory(String json) {
    }

    default void onCountryCodeConfig(String json) {
    }

    default void onCreators(String json) {
    }

    default void onCreditVideoList(String json) {
    }

    default void onGenre(String json) {
    }

    default void onKidsTopicConfig(String json) {
    }

    default void onKidsPopularByIds(String json) {
    }

    default void onKidsTopicByIds(String json) {
    }

    default void onLanguageConfig(String json) {
    }

    default void onLanguageCountryConfig(String json) {
    }

    default void onRandomVideoInfo(String json) {
    }

    default void onVideoSource(String json) {
    }

    default void onLimitDeviceConfig(String json) {
    }

    default void onInit(String json) {
    }

    default void onLanguageSet(String json) {
    }

    default void onDataVersionUpdated(String json) {
    }

    default void onVersionAppUpdated(String json) {
    }

    default void onVideoDetail(String json) {
    }

    default void onVideoDetailByImdbId(String json) {
    }

    default void onVideoDisplaySubtitles(String json) {
    }

    default void onVideoList(String json) {
    }

    default void onVideoListCount(String json) {
    }

    default void onVideoSearch(String json) {
    }

    default void onVersionAppUpdateChecked(String json) {
    }

    default void onVersionUpdateChecked(String json) {
    }
}
