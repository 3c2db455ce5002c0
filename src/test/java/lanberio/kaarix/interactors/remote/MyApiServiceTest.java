/*
 * Checks how MyApiService handles failed calls by building it over a Retrofit client aimed at a
 * local MockWebServer, queueing canned responses and reading the error the returned Observable
 * emits. setUp starts the server before each test and tearDown shuts it down, while service builds
 * a fresh client so each test picks its own read timeout. The error helper blocks on the first
 * emission and unwraps the cause, so the assertions see the exception the service produced rather
 * than a RxJava wrapper. The 401 case also reads the activity that Robolectric recorded as started
 * from the application.
 */
package lanberio.kaarix.interactors.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import lanberio.kaarix.features.login.LoginActivity;
import lanberio.kaarix.pojo.GeneralApiException;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class MyApiServiceTest {

    /**
     * JUnit creates a new test instance per test, so each test gets its own server and response
     * queue.
     */
    private final MockWebServer web = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before service() calls web.url, which needs the server's port.
        web.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** MyApiService over the app's Retrofit set-up, with the given read timeout. */
    private MyApiService service(int readTimeoutMillis) {
        // The read timeout is what lets the retry test fail fast: at 200 ms each unanswered
        // attempt ends in a SocketTimeoutException.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS).build();
        // Every MyApi path resolves against the mock server's root; Gson parses the error bodies
        // and the RxJava adapter makes calls return Observables.
        MyApi api = new Retrofit.Builder().baseUrl(web.url("/")).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(MyApi.class);
        // The service gets the Robolectric Application so that its 401 handling starts
        // LoginActivity where shadowOf(app) can see it.
        return new MyApiService(app, api);
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
    }

    @Test
    public void anHttpErrorReachesTheCallerAsTheServersMessageAnd401OpensLogin() {
        MyApiService service = service(30000);
        // The body's Status is 0 while the HTTP code is 406, so asserting 406 shows the
        // exception's status comes from the HTTP code and its message from the body's Message
        // field.
        web.enqueue(new MockResponse().setResponseCode(406).setBody("{\"Status\":0,\"Message\":\"شماره نامعتبر\",\"IsSuccess\":false}"));
        GeneralApiException refused = (GeneralApiException) error(service.getUserProfile());
        assertEquals(406, refused.status);
        assertEquals("شماره نامعتبر", refused.message);

        web.enqueue(new MockResponse().setResponseCode(401).setBody("{\"Status\":401,\"Message\":\"دوباره وارد شوید\",\"IsSuccess\":false}"));
        assertEquals(401, ((GeneralApiException) error(service.getUserProfile())).status);
        // getNextStartedActivity returns the recorded intent, which must be LoginActivity carrying
        // ACTION_FINISH set to true.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("ACTION_FINISH", false));
    }

    @Test
    public void aTimedOutCallIsRetriedThreeTimesBeforeItFails() {
        MyApiService service = service(200);
        // Four unanswered responses cover one first attempt plus three retries, and the request
        // count of 4 checks that the service made exactly that many.
        for (int i = 0; i < 4; i++) web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        assertTrue(error(service.getUserProfile()) instanceof java.net.SocketTimeoutException);
        assertEquals(4, web.getRequestCount());
    }

    private static Throwable error(Observable<?> call) {
        try {
            // BlockingObservable rethrows a checked error such as SocketTimeoutException wrapped
            // in a RuntimeException, so the cause is returned; an error with no cause is returned
            // as it is.
            call.toBlocking().first();
        } catch (RuntimeException e) {
            return e.getCause() != null ? e.getCause() : e;
        }
        // Reached only when first() returned a value, so a call that should have failed fails the
        // test.
        throw new AssertionError("the call succeeded");
    }
}
