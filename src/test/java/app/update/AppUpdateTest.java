package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.Supplier;

import app.api.ApiCallback;
import app.api.SdkManager;
import server.BackendServer;
import xyz.netfly.R;

// The version file published on the backend offers 10.0.0; "Update now" downloads the APK
// through the local proxy and hands it to the installer.
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    String backend;
    Application application;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.startForTests();
        HttpURLConnection c = (HttpURLConnection) new URL(backend + "/admin/version").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write("{\"version\":\"10.0.0\",\"force_update\":0}".getBytes());
        }
        assertEquals(200, c.getResponseCode());

        application = RuntimeEnvironment.getApplication();
        // What SplashActivity sets through AppConfig.init (its Firebase part needs the Google services config).
        AppConfig config = AppConfig.getInstance();
        config.context = application;
        config.appId = "netfly";
        config.appSecret = "xyz.netfly";
        config.userId = "0123456789abcdef";
        SdkManager.getInstance(application).initSdk(AppConfig.getInstance().getUserId(), AppUtils.getServerPort(), false);
        app.api.sdk.SdkManager.getInstance().initSdkAsync((ApiCallback<Boolean>) ok -> { });
        await(() -> !CmsConfigUtils.getInstance().getTurboValue("netfly").isEmpty()
                && VideoCloudCore.getInstance(application).versionChecker != null);
    }

    static <T> T await(Supplier<T> until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            T value = until.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(application.getPackageManager()).setCanRequestPackageInstalls(true);

        UpdateManager.getInstance().checkForUpdate(activity, true, true);
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("V10.0.0", ((TextView) dialog.findViewById(R.id.tv_dialog_version)).getText().toString());

        dialog.findViewById(R.id.rl_confirm).performClick();
        Intent install = await(() -> shadowOf(application).getNextStartedActivity());

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://xyz.netfly.fileprovider/local/latest.apk", install.getData().toString());
        try (InputStream in = new URL(backend + "/files/netfly-latest.apk").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(application.getFilesDir(), "local/latest.apk").toPath()));
        }

        // The download request, as UpdateManager makes it, is answered once the download starts.
        Object[] answer = new Object[1];
        app.api.sdk.SdkManager.getInstance().forceUpdateApp(0, data -> answer[0] = data);
        assertEquals(true, await(() -> answer[0]));
    }
}
