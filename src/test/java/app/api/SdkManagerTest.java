package app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.FileDecryptor;
import com.syvenor.utils.HttpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

// The local SDK proxy as the offline downloads use it.
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    String backend;
    SdkManager sdk;

    @Before
    public void setUp() {
        backend = BackendServer.startForTests();
        Application app = RuntimeEnvironment.getApplication();
        // What SplashActivity sets through AppConfig.init (its Firebase part needs the Google services config).
        AppConfig config = AppConfig.getInstance();
        config.context = app;
        config.appId = "netfly";
        config.appSecret = "xyz.netfly";
        config.userId = "0123456789abcdef";
        sdk = SdkManager.getInstance(app);
        assertTrue(sdk.initSdk(AppConfig.getInstance().getUserId(), AppUtils.getServerPort(), false));
    }

    static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void rawDownloadDecryptsToTheSource() throws Exception {
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
        String url = sdk.getDownloadUrl(UUID.randomUUID().toString(), "turbo://netfly-latest.apk") + "&me_raw_data=1";
        CountDownLatch done = new CountDownLatch(1);
        HttpUtil.download(url, "offline.bin", dir, new HttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String path) {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        File encrypted = new File(dir, "offline.bin");
        File plain = new File(dir, "offline.plain");
        new FileDecryptor().decryptFile(encrypted, plain, sdk.getPassword());

        byte[] source = read(backend + "/files/netfly-latest.apk");
        assertFalse(Arrays.equals(source, Files.readAllBytes(encrypted.toPath())));
        assertArrayEquals(source, Files.readAllBytes(plain.toPath()));
    }
}
