/*
 * Drives one use case through the whole customize flow under Robolectric and checks that it ends
 * as a saved demo. The test first edits the data file so the first use case has more files, then
 * saves a use case and opens the main screen. Each screen requested with startActivityForResult is
 * started by hand with AppStart.start, and its result is passed back with receiveResult, as the
 * framework would do. At the end it checks that the database holds exactly one "myDemo" entry and
 * that the My demos page opens it.
 */
package com.ralvelor.smr.pacompanion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.UiUtils;
import com.ralvelor.smr.pacompanion.ui.fragment.MyDemosFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.util.List;

import appstart.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomizeTest extends AppTest {

    /**
     * Finds the row at the given adapter position and reads the text of the view with the given
     * id; the cast fails if that view is not a TextView.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void useCaseToCategoryToMaterialAndCustomizeMakesADemo() throws Exception {
        // Eight files, most of another type, so that rows are reused as the list scrolls.
        JsonObject json = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        // The files array of the first use case; entry 0 must exist because every added file is
        // copied from it.
        JsonArray fileList = json.getAsJsonArray("use_cases").get(0).getAsJsonObject().getAsJsonArray("files");
        // i runs from 2 to 7, which adds six copies; i is used only to count.
        for (int i = 2; i < 8; i++) {
            // deepCopy keeps the type change on the copy, so the first file keeps its own type and
            // its row label.
            JsonObject other = fileList.get(0).getAsJsonObject().deepCopy();
            other.addProperty("type", 2);
            fileList.add(other);
        }
        // The edited JSON is written back before the use case is saved and any screen is opened,
        // so every later load reads the longer list.
        Files.writeString(data, json.toString());
        saveUseCase("useCase", "uc-retail");
        PaCompanionActivity main = mainScreen();
        RecyclerView useCases = main.findViewById(R.id.use_cases_list);
        // The use case list fills asynchronously, so the test waits for its single row before
        // clicking it.
        await(() -> useCases.getAdapter().getItemCount() == 1);
        row(useCases, 0).findViewById(R.id.use_case_item).performClick();

        // The shadow records the for-result request; its intent is used twice, to start the next
        // screen and later to deliver that screen's result back to main.
        ShadowActivity.IntentForResult chooseRequest = shadowOf(main).getNextStartedActivityForResult();
        Activity choose = AppStart.start(chooseRequest.intent);
        RecyclerView categories = choose.findViewById(R.id.choose_category_list);
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Posters", text(categories, 1, R.id.category_item_title));
        // Clicking category 0 requests the material screen for that category, again for a result.
        row(categories, 0).performClick();

        ShadowActivity.IntentForResult materialRequest = shadowOf(choose).getNextStartedActivityForResult();
        Activity material = AppStart.start(materialRequest.intent);
        RecyclerView tags = material.findViewById(R.id.tags_list);
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("Offer label", text(tags, 1, R.id.item_title));
        RecyclerView files = material.findViewById(R.id.material_files);
        // Row 0 must carry the documentation label and row 1 the printable label.
        assertEquals(material.getString(R.string.material_documentation), text(files, 0, R.id.item_customizable));
        assertEquals(material.getString(R.string.material_printable), text(files, 1, R.id.item_customizable));
        // Scrolling 2000 pixels down and back makes the list recycle and rebind rows, so the
        // visibility checks that follow cover reused rows and not only freshly made ones.
        files.scrollBy(0, 2000);
        files.scrollBy(0, -2000);
        assertEquals(View.VISIBLE, row(files, 0).findViewById(R.id.item_customizable).getVisibility());
        assertEquals(View.VISIBLE, row(files, 1).findViewById(R.id.item_customizable).getVisibility());
        row(files, 1).performClick();
        // Clicking a file starts a VIEW intent whose data is that file's URL on the local server.
        Intent view = nextStarted(material);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:8089/files/shelf-label.pdf", view.getDataString());

        // The customize action must finish the material screen and set a result carrying the
        // customize flag and the use case.
        shadowOf(material).clickMenuItem(R.id.action_customize);
        assertTrue(material.isFinishing());
        Intent result = shadowOf(material).getResultIntent();
        assertTrue(result.hasExtra("customize") && result.hasExtra(UiUtils.EXTRA_USE_CASE_DB));
        // Results travel back in reverse order: material's result goes to choose, then choose's
        // own result goes to main.
        shadowOf(choose).receiveResult(materialRequest.intent, Activity.RESULT_OK, result);
        assertTrue(choose.isFinishing());
        shadowOf(main).receiveResult(chooseRequest.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        // The demo is written asynchronously, so the test waits for the row count before it reads
        // the row.
        await(() -> app().getDb().getAllUseCaseDb("myDemo").size() == 1);
        List<UseCaseDb> demos = app().getDb().getAllUseCaseDb("myDemo");
        assertEquals("Shelf labels", demos.get(0).getName());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MyDemosFragment);
        // My demos opens the new demo once.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = nextStarted(main);
        assertEquals(MaterialActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(UiUtils.EXTRA_MY_DEMO, false));
        // The ids are compared because the use case that comes out of the parcel is a separate
        // object.
        assertEquals(demos.get(0).getId(), ((UseCaseDb) opened.getParcelableExtra(UiUtils.EXTRA_USE_CASE_DB)).getId());
    }
}
