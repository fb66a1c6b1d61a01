package com.ralvelor.smr.pacompanion;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.activity.PaCompanionActivity;
import com.ralvelor.smr.pacompanion.utils.PreferencesUtils;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import appstart.AppStart;
import paserver.PaServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets its own stand-in server over a copy of the data file, and starts the app as
 * AppStart does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class AppTest {
    protected PaServer server;
    protected Path data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("data", ".json");
        Files.copy(Paths.get("stubs/server/data.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = AppStart.startServer(data.toString());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Files.deleteIfExists(data);
    }

    protected static PaCompanionApplication app() {
        return (PaCompanionApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the app for a logged-in user; the launcher hands on to the main screen. */
    protected static PaCompanionActivity mainScreen() throws Exception {
        PreferencesUtils.setIsLoggedIn(true, app());
        AppStart.launch();
        return (PaCompanionActivity) AppStart.start(AppStart.awaitStartedActivity());
    }

    /** Runs the main looper, a frame's time on, so pending layouts happen too. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, as work on other threads finishes. */
    protected static void await(Supplier<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.get(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        if (!condition.get()) {
            throw new AssertionError("Condition not met in time");
        }
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A use case of the data file, stored as the sync would store it. */
    protected UseCaseDb saveUseCase(String table, String guid) throws Exception {
        for (var e : JsonParser.parseString(Files.readString(data)).getAsJsonObject().getAsJsonArray("use_cases")) {
            if (e.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                return app().getDb().saveUseCaseDb(table, new UseCaseDb(-1, UseCase.fromJson(e.toString())));
            }
        }
        throw new IllegalArgumentException(guid);
    }

    protected static View row(RecyclerView list, int position) {
        idle();
        if (list.isLayoutRequested()) {
            // A window behind another activity's gets no traversal here: lay the list out in place.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
