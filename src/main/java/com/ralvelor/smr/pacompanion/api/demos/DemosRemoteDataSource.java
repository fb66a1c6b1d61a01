package com.ralvelor.smr.pacompanion.api.demos;

import com.ralvelor.smr.pacompanion.api.ServerSettings;
import com.ralvelor.smr.paserverapi.server.api.NxpPaRsCall;
import com.ralvelor.smr.paserverapi.server.api.ServerConfiguration;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCaseItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Reads the demo use cases from the server: the list, then each use case by guid. The work runs
 * on the subscribing thread.
 */
public class DemosRemoteDataSource {

    public Single<List<UseCase>> getDemosList() {
        return Single.fromCallable(() -> {
            NxpPaRsCall call = new NxpPaRsCall(new ServerConfiguration(ServerSettings.serverUrl(), null, null));
            List<UseCase> useCases = new ArrayList<>();
            for (UseCaseItem item : call.getUseCases()) {
                useCases.add(call.getUseCase(item.getGuid()));
            }
            return useCases;
        });
    }
}
