/*
 * Lists use cases from a content provider, newest first, with swipe-to-refresh that starts a sync
 * service. The loader is set up in onCreate and restarted on each view creation, so the freshly
 * built adapter gets a new cursor. onLoadFinished swaps the cursor into the adapter and shows the
 * list or the empty message based on its item count. A broadcast receiver, registered only from
 * onResume to onPause, stops the refresh spinner when the sync-done broadcast arrives. Item taps
 * go to the host activity, which must implement OnUseCaseClickListener.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.DbContract;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.provider.UseCaseAdapter;
import com.ralvelor.smr.pacompanion.service.UseCaseSyncService;

public class UseCasesFragment extends Fragment implements
    LoaderManager.LoaderCallbacks<Cursor>,
    UseCaseAdapter.OnItemListener {

    private static final String TAG = UseCasesFragment.class.getCanonicalName();
    /**
     * The same id is used for initLoader and restartLoader, so both refer to one loader.
     */
    private static final int LOADER_ID = 1;

    public interface OnUseCaseClickListener {
        void onUseCaseClick(UseCaseDb useCase);
    }

    private RecyclerView mUseCaseList;
    private TextView mUseCaseViewEmpty;
    private SwipeRefreshLayout mRefreshUseCases;
    private UseCaseAdapter mUseCaseAdapter;
    private LinearLayoutManager mLayoutManager;
    private OnUseCaseClickListener mListener;

    public UseCasesFragment() {
    }

    public static Fragment newInstance() {
        return new UseCasesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the loader, or reconnects to an existing one, before any view exists.
        getLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_use_cases, container, false);
        mUseCaseList = v.findViewById(R.id.use_cases_list);
        mUseCaseViewEmpty = v.findViewById(R.id.uses_cases_empty);
        mRefreshUseCases = v.findViewById(R.id.refresh_use_cases_list);
        mRefreshUseCases.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only starts the sync; the spinner keeps showing until the sync-done broadcast
                // reaches mRefreshDone.
                UseCaseSyncService.startSync(getContext());
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext());
        mUseCaseList.setLayoutManager(mLayoutManager);
        // Starts with no cursor; rows appear once onLoadFinished hands one over.
        mUseCaseAdapter = new UseCaseAdapter(getContext(), null, this);
        mUseCaseList.setAdapter(mUseCaseAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
            mUseCaseList.getContext(),
            mLayoutManager.getOrientation());
        mUseCaseList.addItemDecoration(dividerItemDecoration);

        // A new view means a new adapter with no cursor, so the loader is restarted to run a new
        // query and deliver its result to this adapter.
        getLoaderManager().restartLoader(LOADER_ID, null, this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(UseCaseSyncService.USE_CASE_SYNC_DONE);
        // Must stay paired with the unregister in onPause; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().registerReceiver(mRefreshDone, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(mRefreshDone);
    }

    /**
     * Built with the fragment, so the same receiver instance is registered and unregistered each
     * time.
     */
    private BroadcastReceiver mRefreshDone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mRefreshUseCases.setRefreshing(false);
        }
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null selection and arguments query every row, sorted by the timestamp column newest
        // first.
        return new CursorLoader(getActivity(),
            DbContract.UseCaseEntry.CONTENT_URI, DbContract.UseCaseEntry.PROJECTION,
            null, null, "timestamp desc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mUseCaseAdapter.changeCursorDataSource(data);
        // An item count of zero hides the list and shows the empty message.
        showUseCaseList(mUseCaseAdapter.getItemCount() != 0);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader is about to close its cursor, so the adapter drops it to avoid reading a
        // closed one.
        mUseCaseAdapter.changeCursorDataSource(null);
    }

    @Override
    public void onItemClick(UseCaseDb useCase) {
        Log.d(TAG, "onItemClick(UseCase useCase)");
        // mListener is set between onAttach and onDetach.
        mListener.onUseCaseClick(useCase);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a host without the listener fails before any tap can reach
        // it.
        if (context instanceof OnUseCaseClickListener) {
            mListener = (OnUseCaseClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnUseCaseClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Exactly one of the list and the empty message is visible at a time.
     */
    private void showUseCaseList(boolean show) {
        if (show) {
            mUseCaseList.setVisibility(View.VISIBLE);
            mUseCaseViewEmpty.setVisibility(View.GONE);
        } else {
            mUseCaseList.setVisibility(View.GONE);
            mUseCaseViewEmpty.setVisibility(View.VISIBLE);
        }
    }
}
