package com.ralvelor.smr.pacompanion.service;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.DbContract;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.activity.PaCompanionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import appstart.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class UseCaseSyncTest extends AppTest {

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.use_case_item_title)).getText().toString();
    }

    @Test
    public void listShowsEmptyTextThenStoredUseCasesNewestFirst() throws Exception {
        PaCompanionActivity main = mainScreen();
        RecyclerView list = main.findViewById(R.id.use_cases_list);
        assertEquals(View.VISIBLE, main.findViewById(R.id.uses_cases_empty).getVisibility());

        saveUseCase("useCase", "uc-wine");
        SystemClock.sleep(1000);
        saveUseCase("useCase", "uc-retail");
        main.getContentResolver().notifyChange(DbContract.UseCaseEntry.CONTENT_URI, null);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.uses_cases_empty).getVisibility());
        assertEquals("Smart retail", title(list, 0));
        assertEquals("Wine seal", title(list, 1));
    }

    @Test
    public void pullToRefreshSyncsFromTheServer() throws Exception {
        PaCompanionActivity main = mainScreen();
        RecyclerView list = main.findViewById(R.id.use_cases_list);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_use_cases_list);

        pull(main, refresh);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(refresh.isRefreshing());
        List<UseCaseDb> stored = app().getDb().getAllUseCaseDb("useCase");
        assertEquals(2, stored.size());
        long wineId = stored.stream().filter(u -> u.getGuid().equals("uc-wine")).findFirst().get().getId();

        // The server drops one use case and renames another: the next sync follows.
        JsonObject json = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        JsonArray useCases = json.getAsJsonArray("use_cases");
        useCases.remove(0);
        useCases.get(0).getAsJsonObject().addProperty("title", "Wine seal 2");
        Files.writeString(data, json.toString());
        pull(main, refresh);
        await(() -> list.getAdapter().getItemCount() == 1);
        stored = app().getDb().getAllUseCaseDb("useCase");
        assertEquals(1, stored.size());
        assertEquals(wineId, stored.get(0).getId());
        assertEquals("Wine seal 2", stored.get(0).getUseCase().getTitle());
    }

    @Test
    public void failedSyncStopsTheSpinnerAndTheNextPullSyncs() throws Exception {
        PaCompanionActivity main = mainScreen();
        RecyclerView list = main.findViewById(R.id.use_cases_list);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_use_cases_list);
        server.stop();
        pull(main, refresh);
        await(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());

        server = AppStart.startServer(data.toString());
        pull(main, refresh);
        await(() -> list.getAdapter().getItemCount() == 2 && !refresh.isRefreshing());
    }

    /** Pulls the list down, as the user does, and runs the service the app starts. */
    private static void pull(PaCompanionActivity main, SwipeRefreshLayout refresh) throws Exception {
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Intent sync = shadowOf(main).getNextStartedService();
        assertEquals(UseCaseSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(UseCaseSyncService.class, sync).create().get().onHandleIntent(sync);
    }
}
