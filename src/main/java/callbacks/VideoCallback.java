package callbacks;

/**
 * Results of the video-cloud data/app update steps (init, version checks, language), each as the
 * raw answer text; onError names the step that failed.
 */
public interface VideoCallback {
    void onVideoInit(String result);

    void onCheckVersionAppUpdate(String result);

    void onUpdateVersionApp(String result);

    void onSetLanguage(String result);

    void onError(Exception e, String step);
}
