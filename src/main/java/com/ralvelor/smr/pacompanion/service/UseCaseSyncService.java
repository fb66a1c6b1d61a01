/*
 * Refreshes the locally stored use cases from the remote demo list on the IntentService worker
 * thread. startSync sends the private sync action and onHandleIntent routes it to syncUseCases.
 * syncUseCases reads the stored list once, then on success keeps only remote entries with tag
 * types, saves each one by GUID and deletes stored entries missing from the filtered list. Success
 * and failure both end with a content-URI change notice and a broadcast. The SerialDisposable
 * holds the pending subscription and is cleared in doFinally; while it is non-null, further sync
 * requests do nothing.
 */
package com.ralvelor.smr.pacompanion.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvelor.smr.pacompanion.PaCompanionApplication;
import com.ralvelor.smr.pacompanion.api.demos.DemosRemoteDataSource;
import com.ralvelor.smr.pacompanion.db.DbContract;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class UseCaseSyncService extends IntentService {
    private static final String TAG = UseCaseSyncService.class.getName();
    /**
     * Private, so startSync is the only way to build an intent that onHandleIntent acts on.
     */
    private static final String USE_CASE_SYNC = "use.case.sync";
    /**
     * Broadcast after every fetch attempt, successful or not, so listeners can stop waiting.
     */
    public static final String USE_CASE_SYNC_DONE = "use.case.sync.done";

    /**
     * Holds the current subscription; null means no fetch is pending.
     */
    private final SerialDisposable serialDisposable = new SerialDisposable();
    private final DemosRemoteDataSource demosRemoteDataSource = new DemosRemoteDataSource();

    public UseCaseSyncService() {
        super("UseCaseSyncService");
    }

    public static void startSync(@NonNull Context context) {
        Intent sync = new Intent(context, UseCaseSyncService.class);
        sync.setAction(USE_CASE_SYNC);
        context.startService(sync);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Any action other than the sync action is ignored.
        switch (intent.getAction()) {
            case USE_CASE_SYNC:
                syncUseCases();
                break;
        }
    }

    /**
     * synchronized makes the null check and the set of the subscription happen together for one
     * caller at a time.
     */
    private synchronized void syncUseCases() {
        Log.d(TAG, "syncUseCases()");
        if (serialDisposable.get() == null) {
            PaCompanionApplication application = (PaCompanionApplication)getApplicationContext();
            // This snapshot is taken before the fetch, and both the save and the cleanup steps
            // compare against it.
            List<UseCaseDb> oldUseCaseDbList = application.getDb().getAllUseCaseDb("useCase");
            // doFinally resets the holder after success, error or disposal, so a later request can
            // start a new fetch.
            Disposable disposable = demosRemoteDataSource.getDemosList()
                    .doFinally(() -> serialDisposable.set(null))
                    .subscribe(
                            demosList -> {
                                // Order matters: saving reuses ids from the snapshot, and cleanup
                                // then removes snapshot entries whose GUID is absent from the
                                // filtered list.
                                List<UseCase> filteredUseCaseList = filterInvalidUseCases(demosList);
                                optionallySaveOrUpdateUseCaseDb(application, oldUseCaseDbList, filteredUseCaseList);
                                cleanUpOrphans(application, oldUseCaseDbList, filteredUseCaseList);
                                notifyDataChanged();
                            },
                            error -> {
                                // The stored list stays as it was; the notification still ends the
                                // refresh, so the user can pull again.
                                Log.e(TAG, "get exceptions", error);
                                notifyDataChanged();
                            });
            serialDisposable.set(disposable);
        }
    }

    /**
     * Keeps entries whose tag types are non-null and non-empty; an entry with an empty list is
     * dropped, and its stored copy is later deleted by cleanUpOrphans.
     */
    private List<UseCase> filterInvalidUseCases(List<UseCase> demosList) {
        return demosList.stream()
                .filter(useCase -> useCase.getTagTypes() != null && !useCase.getTagTypes().isEmpty())
                .collect(Collectors.toList());
    }

    private void optionallySaveOrUpdateUseCaseDb(PaCompanionApplication application, List<UseCaseDb> oldUseCaseDbList,
                                                 List<UseCase> demosList) {

        for (UseCase useCase : demosList) {
            UseCaseDb oldUseCase = findOldUseCase(oldUseCaseDbList, useCase.getGuid());
            // Passes the id of the stored entry with the same GUID, or -1L when none matches; a
            // remote entry with a null GUID never matches.
            final UseCaseDb useCaseDb = new UseCaseDb(
                    oldUseCase != null ? oldUseCase.getId() : -1L,
                    useCase);
            application.getDb().saveUseCaseDb("useCase", useCaseDb);
        }
    }

    private UseCaseDb findOldUseCase(List<UseCaseDb> oldUseCaseDbList, String guid) {
        // A null snapshot is treated as empty, and stored entries with a null GUID are skipped.
        return (oldUseCaseDbList != null ? oldUseCaseDbList : new ArrayList<UseCaseDb>()).stream()
                .filter(oldUseCaseDb -> oldUseCaseDb.getGuid() != null)
                .filter(oldUseCaseDb -> oldUseCaseDb.getGuid().equals(guid))
                .findFirst()
                .orElse(null);
    }

    // Deletes stored use cases that the server no longer provides.
    private void cleanUpOrphans(PaCompanionApplication application, List<UseCaseDb> oldUseCaseDbList,
                                List<UseCase> remoteUseCaseList) {
        // Example: stored GUIDs a and b with filtered remote GUIDs a and c delete only b. Stored
        // entries with a null GUID are never deleted.
        oldUseCaseDbList.stream()
                .filter(oldUseCaseDb -> oldUseCaseDb.getGuid() != null)
                .filter(oldUseCaseDb -> remoteUseCaseList.stream()
                        .filter(remoteUseCase -> remoteUseCase.getGuid() != null)
                        .noneMatch(remoteUseCase -> oldUseCaseDb.getGuid().equals(remoteUseCase.getGuid())))
                .forEach(oldUseCaseDb ->
                        application.getDb().deleteUseCaseDb("useCase", oldUseCaseDb));
    }

    /**
     * The content URI notice tells observers of the use-case table to reload, and the broadcast
     * carries the done action.
     */
    private void notifyDataChanged() {
        getContentResolver().notifyChange(DbContract.UseCaseEntry.CONTENT_URI, null);
        Intent intent = new Intent();
        intent.setAction(USE_CASE_SYNC_DONE);
        sendBroadcast(intent);
    }
}
