package com.ralvelor.smr.pacompanion.ui.activity;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.UiUtils;
import com.ralvelor.smr.pacompanion.ui.create_tag.CheckTagStatus;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.NxpPaTag;

import com.ralvelor.smr.paserverapi.server.api.NxpPaRsCall;
import com.ralvelor.smr.paserverapi.server.api.ServerConfiguration;
import com.ralvelor.smr.paserverapi.server.model.api.Tag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateTagTest extends AppTest {
    private static final byte[] UID_1 = {0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66};
    private static final byte[] UID_2 = {0x04, 0x77, 0x22, 0x33, 0x44, 0x55, 0x66};

    /** Places a tag that already holds the URI record of its type's path. */
    static byte[] placeWritten(CardType type, byte[] uid, String path) {
        byte[] memory = NxpNfcLib.placeInField(type, uid);
        byte[] message = new NdefMessage(NdefRecord.createUri("https://ntag.ralvelor.com" + path)).toByteArray();
        int offset = type == CardType.NTAG424DNA ? 2 : 18;
        memory[offset - 2] = type == CardType.NTAG424DNA ? 0 : (byte) 0x03;
        memory[offset - 1] = (byte) message.length;
        System.arraycopy(message, 0, memory, offset, message.length);
        memory[offset + message.length] = (byte) 0xFE;
        return memory;
    }

    private static String message(ActivityController<CreateTagActivity> createTag) {
        return ((TextView) createTag.get().findViewById(R.id.create_tag_message)).getText().toString();
    }

    /** Brings the tag in the field to the reader and waits until the screen has dealt with it. */
    private static void tap(ActivityController<CreateTagActivity> createTag) throws InterruptedException {
        createTag.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        String reading = createTag.get().getString(R.string.create_tag_reading);
        await(() -> createTag.get().isFinishing() || !message(createTag).equals(reading));
    }

    private PaCompanionActivity main;

    private ActivityController<MaterialActivity> openDemo() throws Exception {
        saveUseCase("myDemo", "uc-retail");
        main = mainScreen();
        main.navigate(R.id.nav_my_demos);
        RecyclerView demos = main.findViewById(R.id.my_demos_list);
        await(() -> demos.getAdapter().getItemCount() == 1);
        row(demos, 0).findViewById(R.id.use_case_item).performClick();
        return Robolectric.buildActivity(MaterialActivity.class, nextStarted(main)).setup();
    }

    private static ShadowActivity.IntentForResult clickTag(ActivityController<MaterialActivity> material) {
        row(material.get().findViewById(R.id.tags_list), 0).performClick();
        return shadowOf(material.get()).getNextStartedActivityForResult();
    }

    private static List<String> tags(UseCaseDb demo) {
        return demo.getUseCase().getCategory().get(0).getTags().get(0).getTagList();
    }

    private static List<String> storedTags() {
        return tags(app().getDb().getAllUseCaseDb("myDemo").get(0));
    }

    @Test
    public void prepersonalizedTagsAreAddedToTheDemo() throws Exception {
        ActivityController<MaterialActivity> material = openDemo();
        CardType[] types = {CardType.NTag213, CardType.NTAG424DNA};
        String[] paths = {"/213", "/424"};
        byte[][] uids = {UID_1, UID_2};
        for (int i = 0; i < types.length; i++) {
            ShadowActivity.IntentForResult request = clickTag(material);
            ActivityController<CreateTagActivity> createTag = Robolectric.buildActivity(CreateTagActivity.class, request.intent).setup();
            assertEquals("Price label", ((TextView) createTag.get().findViewById(R.id.create_tag_title)).getText().toString());
            placeWritten(types[i], uids[i], paths[i]);
            tap(createTag);
            assertTrue(createTag.get().isFinishing());
            Intent result = shadowOf(createTag.get()).getResultIntent();
            assertTrue(result.getBooleanExtra(UiUtils.EXTRA_ADDED, false));
            UseCaseDb demo = result.getParcelableExtra(UiUtils.EXTRA_USE_CASE_DB);
            assertEquals(i + 1, demo.getUseCase().getCategory().get(0).getTags().get(0).getTagList().size());

            shadowOf(material.get()).receiveResult(request.intent, CreateTagActivity.RESULT_OK, result);
            idle();
            TextView snackbar = material.get().findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(material.get().getString(R.string.tag_added), snackbar.getText().toString());
        }
        assertEquals(List.of("04112233445566", "04772233445566"), storedTags());

        // My demos, the same page, now opens the demo with both tags. Robolectric hands the very
        // objects on through intents: rebinding reads the row anew, as a device does.
        RecyclerView demos = main.findViewById(R.id.my_demos_list);
        await(() -> {
            demos.getAdapter().notifyDataSetChanged();
            row(demos, 0).findViewById(R.id.use_case_item).performClick();
            return storedTags().equals(tags(nextStarted(main).getParcelableExtra(UiUtils.EXTRA_USE_CASE_DB)));
        });
    }

    @Test
    public void anNtag413DnaJoinsTheDemosNtag413Campaign() throws Exception {
        Files.writeString(data, Files.readString(data).replace(
                "[\"11\", \"12\"], \"tag_types\": [\"NTAG_213\", \"NTAG_424\"]", "[\"24\"], \"tag_types\": [\"NTAG_413\"]"));
        ActivityController<MaterialActivity> material = openDemo();
        ActivityController<CreateTagActivity> createTag =
                Robolectric.buildActivity(CreateTagActivity.class, clickTag(material).intent).setup();
        NxpNfcLib.placeInField(CardType.NTag413DNA, UID_1);
        tap(createTag);
        assertTrue(createTag.get().isFinishing());
        assertEquals(List.of("04112233445566"), storedTags());
        Tag tag = new NxpPaRsCall(new ServerConfiguration(server.url(), null, null)).getTagByUid("04112233445566");
        assertEquals(24, tag.getCampaign());
        assertEquals(5, tag.getTagType());
    }

    @Test
    public void registeredAndReadOnlyTagsAreRefused() throws Exception {
        ActivityController<MaterialActivity> material = openDemo();
        NxpNfcLib.placeInField(CardType.NTag213, UID_1);
        ActivityController<CreateTagActivity> createTag =
                Robolectric.buildActivity(CreateTagActivity.class, clickTag(material).intent).setup();
        tap(createTag);
        assertTrue(createTag.get().isFinishing());

        createTag = Robolectric.buildActivity(CreateTagActivity.class, clickTag(material).intent).setup();
        NxpNfcLib.placeInField(CardType.NTag213, UID_1);
        tap(createTag);
        assertEquals(createTag.get().getString(R.string.tag_exists), message(createTag));

        NxpNfcLib.placeInField(CardType.NTag213, UID_2)[11] = (byte) 0xFF;
        tap(createTag);
        assertEquals(createTag.get().getString(R.string.tag_read_only), message(createTag));
        assertFalse(createTag.get().isFinishing());
        assertEquals(List.of("04112233445566"), storedTags());
    }

    @Test
    public void prepersonalizeWritesEmptyTagsAndRefusesWrittenOnes() throws Exception {
        PaCompanionActivity main = mainScreen();
        main.navigate(R.id.nav_samples);
        idle();
        shadowOf(main).clickMenuItem(R.id.action_prepersonalize);
        ActivityController<CreateTagActivity> createTag = Robolectric.buildActivity(CreateTagActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup();
        String done = main.getString(R.string.tag_prepersonalized);

        for (CardType type : new CardType[]{CardType.NTag213, CardType.NTag413DNA}) {
            NxpNfcLib.placeInField(type, UID_1);
            tap(createTag);
            assertEquals(done, message(createTag));
            assertTrue(new CheckTagStatus().checkTagStatus(type, NxpNfcLib.getInstance()) instanceof NxpPaTag);
        }
        tap(createTag);
        assertEquals(main.getString(R.string.tag_override_error), message(createTag));

        NxpNfcLib.placeInField(CardType.NTag213, UID_2)[15] = 0x0F;
        tap(createTag);
        assertEquals(main.getString(R.string.tag_read_only), message(createTag));
    }
}
