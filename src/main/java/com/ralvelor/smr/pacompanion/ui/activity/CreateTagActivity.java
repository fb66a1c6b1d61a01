package com.ralvelor.smr.pacompanion.ui.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.smr.pacompanion.PaCompanionApplication;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.api.createTag.CreateTagRemoteDataSource;
import com.ralvelor.smr.pacompanion.db.DbContract;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.ui.UiUtils;
import com.ralvelor.smr.pacompanion.ui.create_tag.AddTagToNxpPaRs;
import com.ralvelor.smr.pacompanion.ui.create_tag.CheckTagStatus;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.Done;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.Empty;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.NxpPaTag;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.PrePersonalizationDone;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.ReadOnly;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagError;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagErrorType;
import com.ralvelor.smr.pacompanion.ui.create_tag.data.TagStatus;
import com.ralvelor.smr.pacompanion.ui.create_tag.exceptions.TagOverrideException;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.NTagInstanceContract;
import com.ralvelor.smr.pacompanion.ui.create_tag.instaceProvadier.NTagInstanceFactory;
import com.ralvelor.smr.pacompanion.utils.Optional;
import com.ralvelor.smr.pacompanion.utils.Try;

/**
 * Waits for a tag. With a demo, the tag is registered for the demo's chosen tag; without one, an
 * empty tag is prepersonalized with its type's URL.
 */
public class CreateTagActivity extends AppCompatActivity {
    private static final String TRANSITION_NAME = "tag_title";
    private static final String TAG_HOST = "https://ntag.ralvelor.com";

    private UseCaseDb mUseCaseDb;
    private TextView mMessage;

    public static void startActivityWithTransition(Activity activity, int requestCode, UseCaseDb useCaseDb,
                                                   TextView sharedTextView) {
        Intent intent = new Intent(activity, CreateTagActivity.class);
        intent.putExtra(UiUtils.EXTRA_USE_CASE_DB, useCaseDb);
        Bundle options = null;
        if (sharedTextView != null) {
            ViewCompat.setTransitionName(sharedTextView, TRANSITION_NAME);
            intent.putExtra(UiUtils.EXTRA_TRANSITION_NAME, TRANSITION_NAME);
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedTextView, TRANSITION_NAME).toBundle();
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_tag);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mUseCaseDb = getIntent().getParcelableExtra(UiUtils.EXTRA_USE_CASE_DB);
        mMessage = findViewById(R.id.create_tag_message);
        TextView title = findViewById(R.id.create_tag_title);
        ViewCompat.setTransitionName(title, getIntent().getStringExtra(UiUtils.EXTRA_TRANSITION_NAME));
        if (mUseCaseDb != null) {
            title.setText(mUseCaseDb.getUseCase().getCategory().get(mUseCaseDb.getCategory())
                    .getTags().get(mUseCaseDb.getTagIndex()).getTitle());
        } else {
            title.setText(R.string.prepersonalize_title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            adapter.enableForegroundDispatch(this,
                    PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter != null) {
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A tag brought to the reader arrives here through the foreground dispatch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NxpNfcLib lib = NxpNfcLib.getInstance();
        CardType cardType = lib.getCardType(intent);
        mMessage.setText(R.string.create_tag_reading);
        new Thread(() -> {
            TagStatus status = process(cardType, lib);
            runOnUiThread(() -> show(status));
        }).start();
    }

    private TagStatus process(CardType cardType, NxpNfcLib lib) {
        TagStatus status = new CheckTagStatus().checkTagStatus(cardType, lib);
        if (mUseCaseDb != null) {
            if (status instanceof NxpPaTag || status instanceof Empty) {
                return new AddTagToNxpPaRs(((PaCompanionApplication) getApplication()).getDb(),
                        new CreateTagRemoteDataSource())
                        .addTagToNxpPaRs(status instanceof NxpPaTag, status.getTagUUID(), cardType, mUseCaseDb,
                                Optional.empty());
            }
        } else if (status instanceof Empty) {
            return prepersonalize(cardType, lib, (Empty) status);
        } else if (status instanceof NxpPaTag) {
            return new TagError(status.getTagUUID(), TagErrorType.TAG_OVERRIDE_ERROR, new TagOverrideException());
        }
        return status;
    }

    /**
     * Writes one URI record, the tag host and the path of the instance that the mirror
     * configuration page picks.
     */
    private TagStatus prepersonalize(CardType cardType, NxpNfcLib lib, Empty empty) {
        String uid = empty.getTagUUID();
        return Try.ofFailable(() -> NTagInstanceFactory.create(cardType, lib, empty.getMirrorCfg()))
                .effect(NTagInstanceContract::connect)
                .effect(tag -> tag.getINdefOperations().writeNDEF(new NdefMessageWrapper(
                        new NdefMessage(NdefRecord.createUri(TAG_HOST + tag.getPath())))))
                .effect(NTagInstanceContract::close)
                .fold(e -> new TagError(uid, TagErrorType.TAG_CREATE_ERROR, e),
                        tag -> new PrePersonalizationDone(uid, Optional.empty()));
    }

    private void show(TagStatus status) {
        if (status instanceof Done) {
            // The demo's row changed: My demos reloads it.
            getContentResolver().notifyChange(DbContract.MyDemoEntry.CONTENT_URI, null);
            Intent data = new Intent();
            data.putExtra(UiUtils.EXTRA_USE_CASE_DB, ((Done) status).getUseCaseDb());
            data.putExtra(UiUtils.EXTRA_ADDED, true);
            setResult(RESULT_OK, data);
            finish();
        } else if (status instanceof PrePersonalizationDone) {
            mMessage.setText(R.string.tag_prepersonalized);
        } else if (status instanceof ReadOnly) {
            mMessage.setText(R.string.tag_read_only);
        } else if (status instanceof TagError) {
            mMessage.setText(errorMessage(((TagError) status).getTagErrorType()));
        }
    }

    private int errorMessage(TagErrorType type) {
        switch (type) {
            case TAG_EXISTS:
                return R.string.tag_exists;
            case NETWORK_EXCEPTION:
                return R.string.tag_network_error;
            case DATA_EXCEPTION:
                return R.string.tag_data_error;
            case TAG_OVERRIDE_ERROR:
                return R.string.tag_override_error;
            case TAG_READ_ERROR:
                return R.string.tag_read_error;
            case TAG_CREATE_ERROR:
                return R.string.tag_create_error;
            default:
                return R.string.tag_unknown_error;
        }
    }
}
