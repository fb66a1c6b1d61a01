package com.ralvelor.smr.pacompanion.db;

import android.os.Parcel;

import com.ralvelor.smr.pacompanion.AppTest;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DbTest extends AppTest {

    @Test
    public void saveInsertsThenUpdatesAndDeleteRemovesTheRow() throws Exception {
        UseCaseDb saved = saveUseCase("myDemo", "uc-retail");
        assertTrue(saved.getId() > 0);
        saved.setTagIndex(1);
        assertEquals(saved.getId(), app().getDb().saveUseCaseDb("myDemo", saved).getId());
        List<UseCaseDb> rows = app().getDb().getAllUseCaseDb("myDemo");
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getTagIndex());
        assertTrue(app().getDb().getAllUseCaseDb("useCase").isEmpty());

        app().getDb().deleteUseCaseDb("myDemo", saved);
        assertTrue(app().getDb().getAllUseCaseDb("myDemo").isEmpty());
    }

    @Test
    public void parcelKeepsTheTagTypes() throws Exception {
        UseCaseDb saved = saveUseCase("useCase", "uc-retail");
        saved.setCategory(1);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(saved, 0);
        parcel.setDataPosition(0);
        UseCaseDb copy = parcel.readParcelable(UseCaseDb.class.getClassLoader());
        assertEquals(List.of(0, 13), copy.getUseCase().getTagTypes());
        assertEquals(1, copy.getCategory());
        assertEquals(saved.getId(), copy.getId());

        // The use case's own parcel keeps them too.
        parcel.setDataPosition(0);
        parcel.writeParcelable(saved.getUseCase(), 0);
        parcel.setDataPosition(0);
        assertEquals("NTAG 213, NTAG 424 DNA", parcel.<UseCase>readParcelable(UseCase.class.getClassLoader()).getTagTypesDescription());
    }
}
