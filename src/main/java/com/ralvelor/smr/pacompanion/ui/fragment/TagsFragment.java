/*
 * Lists the tags of one use case in a RecyclerView through ItemsAdapter. newInstance puts the
 * UseCaseDb and a my-demos flag into the arguments, and onCreate reads them back. Only in my-demos
 * mode does a tag tap do anything. It sets the tag index on the UseCaseDb and opens
 * CreateTagActivity for a result. An OK result brings back an updated UseCaseDb that replaces the
 * adapter's copy, and it shows a snackbar when the result also marks a tag as added.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.provider.ItemsAdapter;
import com.ralvelor.smr.pacompanion.ui.UiUtils;
import com.ralvelor.smr.pacompanion.ui.activity.CreateTagActivity;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;

public class TagsFragment extends Fragment implements ItemsAdapter.OnItemListener {

    private static final String TAG = TagsFragment.class.getCanonicalName();
    /**
     * Request code handed to CreateTagActivity; onActivityResult reacts to any RESULT_OK without
     * comparing it.
     */
    private static final int MODIFY_TAG_CODE = 0;

    private boolean mMyDemos;
    private UseCaseDb mUseCaseDb;
    private UseCase mUseCase;
    private RecyclerView mTagsList;
    private TextView mTagsListEmpty;
    private ItemsAdapter mItemsAdapter;
    private LinearLayoutManager mLayoutManager;

    public static TagsFragment newInstance(UseCaseDb useCaseDB, boolean myDemos) {
        TagsFragment fragment = new TagsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back.
        args.putBoolean("my.demo", myDemos);
        args.putParcelable("use.case.db", useCaseDB);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for instances built by newInstance.
        mMyDemos = getArguments().getBoolean("my.demo");
        mUseCaseDb = getArguments().getParcelable("use.case.db");
        mUseCase = mUseCaseDb.getUseCase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tag, container, false);
        mTagsList = v.findViewById(R.id.tags_list);
        mTagsListEmpty = v.findViewById(R.id.tags_list_empty);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mTagsList.setLayoutManager(mLayoutManager);
        // The adapter gets the same UseCaseDb and flag, and this fragment as its click listener.
        mItemsAdapter = new ItemsAdapter(getActivity(), 0, mUseCaseDb, mMyDemos, this);
        mTagsList.setAdapter(mItemsAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
            mTagsList.getContext(),
            mLayoutManager.getOrientation());
        mTagsList.addItemDecoration(dividerItemDecoration);

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "READ RESULT");

        // Only my-demos mode starts CreateTagActivity, so other results are ignored; an OK result
        // is expected to carry extras with EXTRA_USE_CASE_DB.
        if (mMyDemos && resultCode == Activity.RESULT_OK) {
            mUseCaseDb = data.getExtras().getParcelable(UiUtils.EXTRA_USE_CASE_DB);
            // Both the field and the adapter get the returned copy, so later taps pass the updated
            // UseCaseDb.
            mItemsAdapter.setUseCaseDb(mUseCaseDb);
            if (data.hasExtra(UiUtils.EXTRA_ADDED)) {
                // The snackbar is anchored to coordinator_layout, which must exist in the host
                // activity's layout.
                final Snackbar snackbar = Snackbar
                    .make(getActivity()
                        .findViewById(R.id.coordinator_layout), R.string.tag_added,
                        Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
    }

    public void onTagClick(UseCaseDb useCaseDb, int tagIndex, TextView sharedTextView) {
        if (mMyDemos) {
            // The index is written onto the UseCaseDb given by the adapter before it is passed to
            // the activity.
            useCaseDb.setTagIndex(tagIndex);
            CreateTagActivity.startActivityWithTransition(
                this.getActivity(), MODIFY_TAG_CODE, useCaseDb, sharedTextView);
        }
    }

    /**
     * Link taps are accepted and ignored.
     */
    public void onLinkClick(String url) {
        return;
    }
}
