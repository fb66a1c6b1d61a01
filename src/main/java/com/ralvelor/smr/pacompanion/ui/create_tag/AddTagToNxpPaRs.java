/*
 * Registers a scanned tag with the server and records its UID in the locally stored use case.
 * addTagToNxpPaRs first finds the UseCaseTag that the UseCaseDb points to by category and tag
 * index. It then picks the campaign tag whose type matches the card and sends a CreateTagRequest.
 * Only after that call returns does it append the UID to the tag's list, write the tag back into
 * the use case and save the db. Each failure becomes a TagError whose type depends on the
 * exception class, and success yields Done.
 */
package com.ralvelor.smr.pacompanion.ui.create_tag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.smr.pacompanion.api.createTag.CreateTagRemoteDataSource;
import com.ralvelor.smr.pacompanion.api.createTag.request.CreateTagRequest;
import com.ralvelor.smr.pacompanion.api.exceptions.ResponseConflictException;
import com.ralvelor.smr.pacompanion.db.Db;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.Done;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagError;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagErrorType;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagStatus;
import com.ralvelor.smr.pacompanion.ui.create_tag.exceptions.CampaignTagDoesNotExist;
import com.ralvelor.smr.pacompanion.ui.create_tag.exceptions.UseCaseTagDoesNotExistException;
import com.ralvelor.smr.pacompanion.utils.Optional;
import com.ralvelor.smr.pacompanion.utils.Try;
import com.ralvelor.smr.paserverapi.server.exceptions.NetworkCommunicationException;
import com.ralvelor.smr.paserverapi.server.model.usecase.CampaignTag;
import com.ralvelor.smr.paserverapi.server.model.usecase.Category;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCaseTag;

import java.util.ArrayList;
import java.util.List;

public class AddTagToNxpPaRs {

    private static final String TAG = AddTagToNxpPaRs.class.getSimpleName();
    private final CreateTagRemoteDataSource createTagRemoteDataSource;
    private final Db db;

    public AddTagToNxpPaRs(Db db,
                           CreateTagRemoteDataSource createTagRemoteDataSource) {
        this.createTagRemoteDataSource = createTagRemoteDataSource;
        this.db = db;
    }

    /**
     * Each step runs inside Try, so the first failure skips the remaining steps and ends in the
     * error branch of fold. The local update and save only run after createTag has returned, so a
     * failed server call leaves the stored db untouched. The request carries the campaign of the
     * matching campaign tag and, as its last argument, a random number below 1_000_000_000 written
     * as a double string, for example "4.2371823E8". The db is saved under the fixed key "myDemo".
     */
    public TagStatus addTagToNxpPaRs(final boolean isPreprog,
                                     final String uid,
                                     CardType cardType,
                                     UseCaseDb useCaseDb,
                                     Optional<String> customData) {

        // Both lookups are turned into distinct exceptions by toTry. A missing use case tag raises
        // UseCaseTagDoesNotExistException, and no campaign tag of the card's type raises
        // CampaignTagDoesNotExist, so the fold below can tell them apart. mapUseCaseDb returns the
        // same UseCaseDb instance it was given, so the Done built at the end carries the updated
        // use case.
        return getUseCaseTag(useCaseDb)
                .toTry(UseCaseTagDoesNotExistException::new)
                .flatMap(tag ->
                        findTag(tag, isPreprog, mapNxpRdLibTagToNxpPaTagId(cardType))
                                .toTry(CampaignTagDoesNotExist::new)
                                .map(campaignTag -> new CreateTagRequest(null, uid, getServerTagName(cardType), campaignTag.getCampaign(), (Math.random() * 1_000_000_000) + ""))
                                .map(createTagRemoteDataSource::createTag)
                                .flatMap(response -> mapUseCaseDb(useCaseDb, tag, uid)
                                        .map(updatedDb -> db.saveUseCaseDb("myDemo", updatedDb))
                                )
                )
                .fold(
                        e -> {
                            // Errors are classified in this order: network failures first, then
                            // both lookup misses as DATA_EXCEPTION. A conflict response counts as
                            // TAG_EXISTS only when its message equals "Tag with given UID already
                            // exists." ignoring case. A conflict with any other or a null message
                            // falls through to UNKNOWN.
                            if (e instanceof NetworkCommunicationException) {
                                return new TagError(uid, TagErrorType.NETWORK_EXCEPTION, e);
                            } else if (e instanceof CampaignTagDoesNotExist) {
                                return new TagError(uid, TagErrorType.DATA_EXCEPTION, e);
                            } else if (e instanceof UseCaseTagDoesNotExistException) {
                                return new TagError(uid, TagErrorType.DATA_EXCEPTION, e);
                            } else if (e instanceof ResponseConflictException && e.getMessage() != null && e.getMessage().equalsIgnoreCase("Tag with given UID already exists.")) {
                                return new TagError(uid, TagErrorType.TAG_EXISTS, e);
                            } else {
                                return new TagError(uid, TagErrorType.UNKNOWN, e);
                            }
                        },
                        (l) -> new Done(uid
                                , useCaseDb
                        )
                );
    }

    /**
     * Walks from the use case to the category at getCategory(), then to its tags, then to the
     * entry at getTagIndex(). A failed step, such as getUseCase throwing, ends as an empty
     * Optional that the caller reports as UseCaseTagDoesNotExistException.
     */
    private Optional<UseCaseTag> getUseCaseTag(UseCaseDb useCaseDb) {
        return Try.ofFailable(useCaseDb::getUseCase)
                .map(UseCase::getCategory)
                .map(c -> c.get(useCaseDb.getCategory()))
                .map(Category::getTags)
                .map(uct -> uct.get(useCaseDb.getTagIndex()))
                .toOptional();
    }

    /**
     * The UID is added only when absent, so registering the same tag twice leaves one entry. An
     * existing list is modified in place, and a fresh ArrayList is used only when the tag has no
     * list yet.
     */
    private List<String> mapTagList(UseCaseTag useCaseTag, String uid) {
        final List<String> tagList = useCaseTag.getTagList() != null ? useCaseTag.getTagList() : new ArrayList<>();
        if (!tagList.contains(uid)) {
            tagList.add(uid);
        }
        return tagList;
    }

    /**
     * Candidates come only from getEmptyTags(). When that is null the list is empty and findTag
     * returns nothing.
     */
    private List<CampaignTag> getCampaignTags(UseCaseTag useCaseTag, boolean isPreprog) {
        if (useCaseTag.getEmptyTags() != null) {
            return useCaseTag.getEmptyTags().toCampaignTagList();
        }
        return new ArrayList<>();
    }

    /**
     * Stores the updated tag list first, then puts useCaseTag back at the same category and index
     * of the use case. It then sets that use case on useCaseDb and returns the very UseCaseDb that
     * was passed in.
     */
    private Try<UseCaseDb> mapUseCaseDb(final UseCaseDb useCaseDb, final UseCaseTag useCaseTag, final String uid) {
        useCaseTag.setTagList(mapTagList(useCaseTag, uid));
        return Try.ofFailable(useCaseDb::getUseCase)
                .effect(uc -> {
                    final Category category = uc.getCategory().get(useCaseDb.getCategory());
                    category.getTags().set(useCaseDb.getTagIndex(), useCaseTag);
                }).map(uc -> {
                    useCaseDb.setUseCase(uc);
                    return useCaseDb;
                });
    }

    /**
     * Linear search that returns the first campaign tag whose type equals the id from
     * mapNxpRdLibTagToNxpPaTagId. For example, an NTAG424DNA card only matches a campaign tag of
     * type 0x0D.
     */
    private Optional<CampaignTag> findTag(final UseCaseTag useCaseTag,
                                          final boolean isPreprog,
                                          final int nxpTagType) {
        for (CampaignTag tag : getCampaignTags(useCaseTag, isPreprog)) {
            if (tag.getTagType() == nxpTagType) {
                return Optional.of(tag);
            }
        }
        return Optional.empty();
    }

    /**
     * Name sent to the server for the card type; NTag213 and NTag216 share "NTAG_213". Any card
     * type not listed throws IllegalArgumentException.
     */
    private String getServerTagName(CardType cardType) {
        switch (cardType) {
            case NTag210u:
                return "NTAG_210u";
            case NTag213TagTamper:
                return "NTAG_213TT";
            case NTag213:
            case NTag216:
                return "NTAG_213";
            case NTag413DNA:
                return "NTAG_413";
            case NTAG424DNA:
                return "NTAG_424";
            case NTAG424DNATagTamper:
                return "NTAG_424TT";
            default:
                throw new IllegalArgumentException("CardType " + cardType.getTagName() + " not supported!");
        }
    }

    /**
     * Must stay in step with getServerTagName: both accept the same card types, and both map
     * NTag213 and NTag216 to one shared value.
     */
    private int mapNxpRdLibTagToNxpPaTagId(CardType cardType) {
        switch (cardType) {
            case NTag210u:
                return 0x08;
            case NTag213TagTamper:
                return 0x07;
            case NTag213:
            case NTag216:
                return 0x00;
            case NTag413DNA:
                return 0x05;
            case NTAG424DNA:
                return 0x0D;
            case NTAG424DNATagTamper:
                return 0x0E;
            default:
                throw new IllegalArgumentException("CardType " + cardType.getTagName() + " not supported!");
        }
    }
}
