/*
 * Reads a connected tag and classifies it as read-only, empty, carrying a recognised URI, or
 * unreadable. checkTagStatus builds a tag wrapper with NTagInstanceFactory, connects it, routes it
 * by wrapper class to a type-specific check, and closes it once a status exists. The NTag2 path
 * first inspects lock and access bytes and returns ReadOnly as soon as one is set. Every path that
 * gets past its own checks ends in checkNDefStatus. That method reads the NDEF message and yields
 * NxpPaTag only when its single record is a URI with the expected host and path, and Empty
 * otherwise.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag;

import android.net.Uri;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import androidx.core.util.Pair;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.desfire.INTAG424DNA;
import com.ralvelor.nfclib.desfire.INTAG424DNATT;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.nfclib.ntag.INTag;
import com.ralvelor.nfclib.utils.Utilities;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.Empty;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.NxpPaTag;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.ReadOnly;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagConstants;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagError;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagErrorType;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagStatus;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.INTag413Dna;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.INTag424Dna;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.INTag424DnaTT;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.INTagInstance;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.NTagInstanceContract;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.NTagInstanceFactory;
import com.ralvelor.smr.pacompanion.utils.Optional;
import com.ralvelor.smr.pacompanion.utils.Try;

public class CheckTagStatus {

    private static final String TAG = CheckTagStatus.class.getSimpleName();

    /**
     * Each status is paired with its wrapper so that the close effect can still reach the wrapper
     * after the status is computed. A failure left in the chain, from creating, connecting,
     * checking or closing, becomes a TagError with TAG_UUID_NOT_FOUND and TAG_READ_ERROR, since no
     * UID is read at that level.
     */
    public TagStatus checkTagStatus(CardType cardType, NxpNfcLib nxpNfcLib) {
        return Try.ofFailable(() -> NTagInstanceFactory.create(cardType, nxpNfcLib))
                .effect(NTagInstanceContract::connect)
                .map(rdLibResource -> {

                    if (rdLibResource instanceof INTagInstance) {
                        return new Pair<>(
                                (INTagInstance) rdLibResource,
                                checkTagStatusNTag2(((INTagInstance) rdLibResource).getInstance(), rdLibResource.getPath()));
                    } else if (rdLibResource instanceof INTag413Dna) {
                        // The 413 wrapper hands over its NDEF operations and card directly. No
                        // application select or lock check happens here, and no mirror page index
                        // is passed.
                        return new Pair<>(
                                (INTag413Dna) rdLibResource,
                                checkNDefStatus(
                                        rdLibResource.getINdefOperations(),
                                        rdLibResource.getICard(),
                                        rdLibResource.getPath(),
                                        Optional.empty()));
                    } else if (rdLibResource instanceof INTag424Dna) {
                        return new Pair<>(
                                (INTag424Dna) rdLibResource,
                                check424Status(((INTag424Dna) rdLibResource).getInstance(), rdLibResource.getPath()));
                    } else if (rdLibResource instanceof INTag424DnaTT) {
                        return new Pair<>(
                                (INTag424DnaTT) rdLibResource,
                                check424TTStatus(((INTag424DnaTT) rdLibResource).getInstance(), rdLibResource.getPath()));
                    } else {
                        // A wrapper of any other class fails the map, and the fold turns that into
                        // TAG_READ_ERROR.
                        throw new IllegalArgumentException("Tag not supported");
                    }
                })
                .effect((pairOfResourceAndTagStatus) -> pairOfResourceAndTagStatus.first.close())
                .fold(
                        error -> new TagError(TagConstants.TAG_UUID_NOT_FOUND, TagErrorType.TAG_READ_ERROR, error),
                        pairOfResourceAndTagStatus -> pairOfResourceAndTagStatus.second
                );
    }

    /**
     * The UID is read before selecting, so a failed select still reports it in the TagError. The
     * application is selected by DF name and then the file by ID, in that order, before
     * checkNDefStatus reads NDEF. No mirror page index is passed for this card.
     */
    private TagStatus check424Status(final INTAG424DNA tag, final String path) {
        final byte[] dfNDEF = {(byte) 0xd2, 0x76, 0x00, 0x00
                , (byte) 0x85, 0x01, 0x01};
        final String uid = getUID(tag);
        final byte[] fileNDEF = {0x04, (byte) 0xE1};
        return Try.ofFailable(() -> {
                    tag.isoSelectApplicationByDFName(dfNDEF);
                    tag.isoSelectApplicationByFileID(fileNDEF);
                    return tag;
                }).fold(
                        error -> new TagError(uid, TagErrorType.TAG_READ_ERROR, error),
                        (dna) -> checkNDefStatus(tag, tag, path, Optional.empty())
                );
    }

    /**
     * Same byte values and the same order of selects as check424Status, applied to the
     * tamper-detecting variant of the card.
     */
    private TagStatus check424TTStatus(final INTAG424DNATT tag, final String path) {
        final byte[] dfNDEF = {(byte) 0xd2, 0x76, 0x00, 0x00
                , (byte) 0x85, 0x01, 0x01};
        final String uid = getUID(tag);
        final byte[] fileNDEF = {0x04, (byte) 0xE1};
        return Try.ofFailable(() -> {
                    tag.isoSelectApplicationByDFName(dfNDEF);
                    tag.isoSelectApplicationByFileID(fileNDEF);
                    return tag;
                }).fold(
                        error -> new TagError(uid, TagErrorType.TAG_READ_ERROR, error),
                        (dnaTt) -> checkNDefStatus(tag, tag, path, Optional.empty())
                );
    }

    /**
     * Wraps the library read so that a failed read becomes a failed Try rather than a thrown
     * exception.
     */
    private Try<byte[]> readPage(final INTag iNTag, final int position) {
        return Try.ofFailable(() -> iNTag.read(position));
    }

    /**
     * Checks offsets 2 and 3 of the buffer read from page 0x02, and either being non-zero counts
     * as locked. A buffer shorter than four bytes fails inside the Try instead of throwing.
     */
    private Try<Boolean> hasStaticLockBytes(final byte[] capabilityContainer) {
        return Try.ofFailable(() -> capabilityContainer[2] != 0 || capabilityContainer[3] != 0);
    }

    /**
     * A non-zero byte at offset 7 of the same page 0x02 buffer marks the tag as not writable.
     */
    private Try<Boolean> nfcT2tisNonWritable(final byte[] capabilityContainer) {
        return Try.ofFailable(() -> capabilityContainer[7] != 0);
    }

    /**
     * @param dynamicLockPage page holding the dynamic lock bytes
     */
    private Try<Boolean> areDynamicPagesNonWritable(final DynamicLockPage dynamicLockPage) {
        // Any non-zero byte among the first three of the lock page counts as locked.
        return Try.ofFailable(() -> {
            byte[] lockPage = dynamicLockPage.getLockPage();
            return lockPage[0] != 0 || lockPage[1] != 0 || lockPage[2] != 0;
        });
    }

    /**
     * Chooses the dynamic lock page from byte 6 of the page 0x02 buffer. 0x06 means no page is
     * checked, while 0x12, 0x3E and 0x6D give pages 40, 130 and 226. Any other value throws
     * IllegalStateException.
     */
    private Optional<Integer> mapDynamicLockBytePosition(byte[] capabilityContainer) throws Throwable {
        switch (capabilityContainer[6]) {
            case 0x06:
                return Optional.empty();
            case 0x12:
                return Optional.of(40);
            case 0x3E:
                return Optional.of(130);
            case 0x6D:
                return Optional.of(226);
            default:
                throw new IllegalStateException("Invalid lock byte position");
        }
    }

    /**
     * Checks run in a fixed order, and the first positive one returns ReadOnly: static lock bytes,
     * then dynamic lock bytes, then byte 7. For example, a buffer with byte 6 = 0x3E and bytes 2,
     * 3 and 7 zero reads page 130. If the first three bytes of page 130 are zero, the NDEF check
     * runs with mirror page 131.
     */
    private TagStatus checkTagStatusNTag2(final INTag tag, final String path) {
        return readPage(tag, 0x02)
                .map((page) -> {
                    String uid = getUID(tag);
                    // Static lock bytes set
                    if (hasStaticLockBytes(page)
                            .getValue()
                    ) {
                        return new ReadOnly(uid);
                    }
                    // When byte 6 is 0x06 this stays empty, so the dynamic lock check below is
                    // skipped and no mirror page is passed on.
                    Optional<DynamicLockPage> dynamicLockPage = Try.ofFailable(() -> mapDynamicLockBytePosition(page)).getValue()
                            .map(integer -> new DynamicLockPage(
                                    readPage(tag, integer).getValue(),
                                    integer + 1 // The mirror configuration page follows the dynamic lock page
                            ));

                    // The dynamic lock page location depends on the tag type
                    if (dynamicLockPage.fold((lp) -> areDynamicPagesNonWritable(lp).getValue(), false)
                    ) {
                        return new ReadOnly(uid);
                    }
                    if (nfcT2tisNonWritable(page).getValue()) {
                        return new ReadOnly(uid);
                    }

                    // Only reached when no lock indicator is set; the mirror configuration page
                    // index, if any, is carried into the resulting status.
                    return checkNDefStatus(tag
                            , tag
                            , path
                            , dynamicLockPage.map(DynamicLockPage::getMirrorCfgPage));
                })
                .fold(error -> new TagError(getUID(tag), TagErrorType.TAG_READ_ERROR, error),
                        a -> a);
    }

    /**
     * A read failure that mapNdefExceptionToUri does not absorb gives TAG_READ_ERROR, and a
     * recognised URI gives NxpPaTag. Anything else, including a malformed or unrelated message,
     * gives Empty, which carries the mirror index unchanged.
     */
    private TagStatus checkNDefStatus(final INdefOperations ndefOperations,
                                      final ICard tag,
                                      final String path,
                                      final Optional<Integer> mirrorCfgIndex) {
        final String uid = getUID(tag);
        return getNdefUriMessage(ndefOperations, path)
                .fold(error -> new TagError(uid, TagErrorType.TAG_READ_ERROR, error),
                        ndefResponseFromTag -> ndefResponseFromTag.fold(
                                (uri) -> new NxpPaTag(uid, uri, mirrorCfgIndex),
                                new Empty(uid, mirrorCfgIndex)
                        ));
    }

    private String getUID(final ICard tag) {
        return Utilities.byteToHexString(tag.getUID());
    }

    /**
     * The raw bytes are parsed again as an Android NdefMessage, whose constructor throws
     * FormatException on malformed data. That case, UsageException and NullPointerException all
     * become an empty Optional, so such a tag counts as empty rather than unreadable.
     */
    private Try<Optional<Uri>> getNdefUriMessage(final INdefOperations ndefOperations, final String path) {
        return Try.ofFailable(ndefOperations::readNDEF)
                .map(o -> new NdefMessage(o.toByteArray()))
                .map(o -> mapNdefMessageToUri(o, path))
                .handleFailure(this::mapNdefExceptionToUri);
    }

    /**
     * Rethrowing keeps every other exception a failure, which checkNDefStatus reports as
     * TAG_READ_ERROR.
     */
    private Optional<Uri> mapNdefExceptionToUri(Throwable e) throws Throwable {
        if (e instanceof FormatException) {
            return Optional.empty();
        } else if (e instanceof UsageException) {
            return Optional.empty();
        } else if (e instanceof NullPointerException) {
            return Optional.empty();
        } else {
            throw e;
        }
    }

    /**
     * A URI that fails isValidUri is mapped to null, so it is treated the same as having no URI.
     */
    private Optional<Uri> mapNdefMessageToUri(final NdefMessage ndefMessage, String path) {
        return Optional.ofNullable(ndefMessage.getRecords())
                .map(this::getNdefUriMessage)
                .map(uri -> !isValidUri(uri, path) ? null : uri);
    }

    /**
     * Only a message with exactly one record is used; zero or several records give null.
     */
    private Uri getNdefUriMessage(final NdefRecord[] ndefRecords) {
        if (ndefRecords != null && ndefRecords.length == 1) {
            return ndefRecords[0].toUri();
        }
        return null;
    }

    /**
     * Host and path are both compared ignoring case, and path is the value supplied by the tag
     * wrapper.
     */
    private boolean isValidUri(final Uri uri, String path) {
        return "ntag.ralvelor.com".equalsIgnoreCase(uri.getHost()) && path.equalsIgnoreCase(uri.getPath());
    }

    /**
     * Holds the bytes read from the dynamic lock page together with the index of the page after
     * it. The lock check needs the bytes, and the NDEF status needs the index as its mirror page.
     */
    static class DynamicLockPage {
        private final byte[] lockPage;
        private final int mirrorCfgPage;

        DynamicLockPage(final byte[] lockPage, final int mirrorCfgPage) {
            this.lockPage = lockPage;
            this.mirrorCfgPage = mirrorCfgPage;
        }

        byte[] getLockPage() {
            return lockPage;
        }

        int getMirrorCfgPage() {
            return mirrorCfgPage;
        }
    }
}
