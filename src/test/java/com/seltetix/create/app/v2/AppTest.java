package com.seltetix.create.app.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.StubServer;

/**
 * Runs the app against the stub server: starts the server on a free port, points the app at it,
 * starts the app from its launcher activity, and idles the main looper while answers come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        ApiClient.baseUrl = server.url();
        ApiClient.youTubeUrl = server.url() + "/youtube/v3";
        // FileProvider keeps the folders it serves for the JVM's life; each test has its own storage
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopServer() {
        server.stop();
        ApiClient.baseUrl = null;
        ApiClient.youTubeUrl = null;
    }

    /**
     * Launches SplashActivity as Android does and returns the screen the start ends on.
     */
    protected Activity startApp() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return next(next(splash));
    }

    /**
     * Opens the module with this identifier from a screen, as a tap on it does.
     */
    protected Activity openModule(Activity from, String identifier) {
        // "more" and "setting" are the home screens' own entries, which carry only these
        AppModuleModel module = new AppModuleModel();
        module.setIdentifier(identifier);
        module.setAppAccess("Public");
        for (AppModuleModel model : GlobalSingleton.getInstance().getAppModuleList()) {
            if (identifier.equals(model.getIdentifier())) {
                module = model;
            }
        }
        ((BaseActivity) from).myListener(module, false);
        return next(from);
    }

    /**
     * Waits for the activity that a screen starts, then creates and shows it.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a request through the app's ApiClient and gives its answer (the model, or the RestError).
     */
    protected static Object call(Consumer<ApiInterface.OnComplete> request) {
        Object[] answer = new Object[1];
        request.accept(new ApiInterface.OnComplete() {
            @Override
            public void onSuccess(Object object) {
                answer[0] = object;
            }

            @Override
            public void onError(RestError error) {
                answer[0] = error;
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (ShadowChoreographer.isPaused()) {
                // a paused Choreographer draws only as the clock moves, and holds the queue until then
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
