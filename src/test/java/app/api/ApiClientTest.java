package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.bean.BaseModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import server.BackendServer;

// ApiClient (mode 1) -> SdkManager -> Ets.httpProxy (service key) -> backend -> envelope.
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void setUp() {
        BackendServer.startForTests();
        // What SplashActivity sets through AppConfig.init (its Firebase part needs the Google services config).
        AppConfig config = AppConfig.getInstance();
        config.context = RuntimeEnvironment.getApplication();
        config.appId = "netfly";
        config.appSecret = "xyz.netfly";
        config.userId = "0123456789abcdef";
    }

    @Test
    public void videoInfoComesBackThroughTheSdkProxy() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        ApiClient.getInstance().getVideoInfo(1001, 2, new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                result.set(model);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                result.set(message);
                done.countDown();
            }
        });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        BaseModel model = (BaseModel) result.get();
        assertEquals(200, model.getCode());
        assertEquals("The Long Harbor", ((Map<?, ?>) model.getData()).get("title"));
    }
}
