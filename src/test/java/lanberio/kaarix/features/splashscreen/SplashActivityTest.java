package lanberio.kaarix.features.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import lanberio.kaarix.AppTest;
import lanberio.kaarix.features.login.LoginActivity;

public class SplashActivityTest extends AppTest {

    @Test
    public void launcherShowsSplashAndSendsAUserWithoutTokenToLogin() throws Exception {
        Activity splash = launch().get();
        assertTrue(splash instanceof SplashActivity);
        waitUntil(() -> nextStarted(splash) != null);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
