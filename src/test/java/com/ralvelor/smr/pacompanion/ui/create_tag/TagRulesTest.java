/*
 * Checks how tags are classified and how adding a tag reports errors, using the reader library's
 * simulated field. Each placeInField call puts a fresh card of the given type and UID in the field
 * and returns its memory, which the test edits before check reads the card back. The add-tag test
 * uses a saved demo and the shared server, which it stops and then restarts at the end.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.pacompanion.api.createTag.CreateTagRemoteDataSource;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.Empty;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.NxpPaTag;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.ReadOnly;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagError;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagErrorType;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagStatus;
import com.ralvelor.smr.pacompanion.utils.Optional;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TagRulesTest extends AppTest {
    /**
     * Seven bytes; the tag UUID must come back as their hex digits in capitals, with no
     * separators.
     */
    private static final byte[] UID = {0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66};

    /**
     * A new CheckTagStatus each time, reading whatever card was placed most recently.
     */
    private static TagStatus check(CardType type) {
        return new CheckTagStatus().checkTagStatus(type, NxpNfcLib.getInstance());
    }

    /**
     * Builds an NDEF message, then stores its length at byte 17, the message from byte 18 on, and
     * the 0xFE terminator right after it; a 30-byte message fills 18 to 47 and puts 0xFE at 48.
     * The length fits in one byte only.
     */
    private static void writeUri(byte[] memory, String uri) {
        byte[] message = new NdefMessage(NdefRecord.createUri(uri)).toByteArray();
        memory[17] = (byte) message.length;
        System.arraycopy(message, 0, memory, 18, message.length);
        memory[18 + message.length] = (byte) 0xFE;
    }

    @Test
    public void type2TagsAreReadAsEmptyWrittenOrReadOnly() {
        NxpNfcLib.placeInField(CardType.NTag213, UID);
        TagStatus fresh = check(CardType.NTag213);
        // fold returns -1 when no mirror setting is present, so an empty value fails the check.
        assertEquals(0x29, (int) ((Empty) fresh).getMirrorCfg().fold(i -> i, -1));
        assertEquals("04112233445566", fresh.getTagUUID());
        NxpNfcLib.placeInField(CardType.NTag215, UID);
        assertEquals(0x83, (int) ((Empty) check(CardType.NTag215)).getMirrorCfg().fold(i -> i, -1));

        writeUri(NxpNfcLib.placeInField(CardType.NTag213, UID), "https://ntag.ralvelor.com/213");
        // Only a URI on the expected host whose path matches the card type is recognised; path 424
        // on an NTag213, or a different host, still counts as empty.
        assertTrue(check(CardType.NTag213) instanceof NxpPaTag);
        writeUri(NxpNfcLib.placeInField(CardType.NTag213, UID), "https://ntag.ralvelor.com/424");
        assertTrue(check(CardType.NTag213) instanceof Empty);
        writeUri(NxpNfcLib.placeInField(CardType.NTag213, UID), "https://elsewhere.example/213");
        assertTrue(check(CardType.NTag213) instanceof Empty);

        // Static lock bytes, the dynamic lock page (40) and the access byte each make it read-only.
        for (int lockByte : new int[]{10, 160, 15}) {
            // Every pass places a fresh card, so only one lock byte is set at a time and each one
            // alone must make the tag read-only.
            NxpNfcLib.placeInField(CardType.NTag213, UID)[lockByte] = 1;
            assertTrue(check(CardType.NTag213) instanceof ReadOnly);
        }

        // With no card in the field, the check reports a read error instead of throwing.
        NxpNfcLib.placeInField(null, null);
        assertEquals(TagErrorType.TAG_READ_ERROR, ((TagError) check(CardType.NTag213)).getTagErrorType());
    }

    @Test
    public void addTagReportsMissingDataAndNetworkErrors() throws Exception {
        UseCaseDb demo = saveUseCase("myDemo", "uc-retail");
        AddTagToNxpPaRs addTag = new AddTagToNxpPaRs(app().getDb(), new CreateTagRemoteDataSource());
        // The price label has campaigns for NTAG 213 and 424 DNA only.
        TagStatus status = addTag.addTagToNxpPaRs(false, "04112233445566", CardType.NTag213TagTamper, demo, Optional.empty());
        assertEquals(TagErrorType.DATA_EXCEPTION, ((TagError) status).getTagErrorType());
        // Index 5 also yields DATA_EXCEPTION, even for a supported type.
        demo.setTagIndex(5);
        status = addTag.addTagToNxpPaRs(false, "04112233445566", CardType.NTag213, demo, Optional.empty());
        assertEquals(TagErrorType.DATA_EXCEPTION, ((TagError) status).getTagErrorType());

        demo.setTagIndex(0);
        // Stopping the server makes the call fail at the network level, which is reported as
        // NETWORK_EXCEPTION.
        server.stop();
        status = addTag.addTagToNxpPaRs(false, "04112233445566", CardType.NTag213, demo, Optional.empty());
        assertEquals(TagErrorType.NETWORK_EXCEPTION, ((TagError) status).getTagErrorType());
        // Restarts the server on the same data file and reassigns the shared field, so later code
        // talks to a live server again.
        server = appstart.AppStart.startServer(data.toString());
    }
}
