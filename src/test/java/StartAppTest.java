import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.syvenor.AppStart;
import com.syvenor.MainActivity;
import com.syvenor.ShadowGifInfoHandle;
import com.syvenor.ui.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The README's start command: starts the stubs/server backend, launches the launcher activity
 * com.syvenor.SplashActivity on a TV and on a phone, lets the routing run past the splash delay and
 * prints the screen each lands on (TV: the dashboard; phone: the Flutter shell).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = ShadowGifInfoHandle.class)
public class StartAppTest {
    private String backend;

    @Before
    public void setUp() {
        backend = AppStart.prepare();
    }

    @After
    public void tearDown() {
        AppStart.closeAll();
    }

    @Test
    @Config(qualifiers = "television")
    public void startOnTv() throws Exception {
        land("TV", DashboardActivity.class);
    }

    @Test
    public void startOnPhone() throws Exception {
        land("phone", MainActivity.class);
    }

    private void land(String device, Class<? extends Activity> expected) throws Exception {
        System.out.println("[start] backend " + backend + ", device " + device + ": SplashActivity");
        Intent next = AppStart.launch();
        String screen = next.getComponent().getClassName();
        System.out.println("[start] " + device + ": SplashActivity -> " + screen);
        assertEquals(expected.getName(), screen);

        Activity landed = AppStart.open(expected, next);
        AppStart.settle(1000);
        System.out.println("[start] " + device + ": " + landed.getClass().getSimpleName()
                + (landed.isFinishing() ? " finished" : " is showing"));
    }
}
