/*
 * Exercises the My demos list: opening a demo, updating one through the content provider, swiping
 * to delete with both dialog answers, and the add button. Two demos are saved before the screen
 * opens. An adapter observer records removals, which shows that cancelling the dialog removes
 * nothing and that confirming removes a single row.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.DbContract;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.UiUtils;
import com.ralvelor.smr.pacompanion.ui.activity.MaterialActivity;
import com.ralvelor.smr.pacompanion.ui.activity.PaCompanionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyDemosTest extends AppTest {

    @Test
    public void demosOpenAndSwipeAsksBeforeDeleting() throws Exception {
        saveUseCase("myDemo", "uc-wine");
        UseCaseDb retail = saveUseCase("myDemo", "uc-retail");
        PaCompanionActivity main = mainScreen();
        main.navigate(R.id.nav_my_demos);
        idle();
        MyDemosFragment page = (MyDemosFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = main.findViewById(R.id.my_demos_list);
        // Demos load asynchronously, so the test waits for both rows.
        await(() -> list.getAdapter().getItemCount() == 2);
        List<Integer> removed = new ArrayList<>();
        // Records the start position of each removal, so the test can assert on exactly which
        // removals happened.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });

        // Opening a demo starts the material screen in my-demo mode.
        row(list, 0).findViewById(R.id.use_case_item).performClick();
        Intent opened = nextStarted(main);
        assertEquals(MaterialActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(UiUtils.EXTRA_MY_DEMO, false));

        // Updating one demo through its URI changes that row alone.
        ContentValues values = new ContentValues();
        values.put(DbContract.COLUMN_NAME, "Renamed");
        // The update through a single demo's URI must report exactly one changed row.
        assertEquals(1, main.getContentResolver().update(DbContract.MyDemoEntry.buildMyDemoUriWithId(retail.getId()), values, null, null));

        // The same holder is used for both swipes; nothing is removed between them, so it stays
        // valid.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The fragment's callback is called directly in place of a real swipe gesture; it must
        // open a confirmation dialog.
        page.swipeCallback.onSwiped(holder, ItemTouchHelper.RIGHT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After "no", idle lets any pending work run, so the checks see both demos still stored
        // and no removal.
        idle();
        assertEquals(2, app().getDb().getAllUseCaseDb("myDemo").size());
        assertTrue(removed.isEmpty());

        page.swipeCallback.onSwiped(holder, ItemTouchHelper.RIGHT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting after "yes" runs asynchronously; exactly one removal at position 0 must follow.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of(0), removed);
        assertEquals(1, app().getDb().getAllUseCaseDb("myDemo").size());

        // The add button switches the page to the use case list.
        main.findViewById(R.id.my_demos_add_new).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UseCasesFragment);
    }
}
