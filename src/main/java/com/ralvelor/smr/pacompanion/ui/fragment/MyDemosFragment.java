/*
 * Lists the user's saved demos from the content provider, newest first, and lets the user open or
 * delete them. A cursor loader started in onCreate feeds the RecyclerView adapter. When the
 * fragment was created with a demo URI, the first finished load also runs a one-shot background
 * query for that URI and opens the result through the host's OnMyDemoClickListener. Swiping an
 * item right draws a coloured strip with a delete icon and asks for confirmation. A confirmed
 * delete runs through an AsyncQueryHandler, and when it completes the row is removed from the
 * adapter at its captured position. The host must implement OnMyDemoClickListener, and the adapter
 * and views exist only after onCreateView.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.DbContract;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.provider.MyDemosAdapter;
import com.ralvelor.smr.pacompanion.ui.activity.PaCompanionActivity;

import java.lang.ref.WeakReference;

public class MyDemosFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, MyDemosAdapter.OnItemListener {

    private static final String TAG = "com.ralvelor.smr.pacompanion.ui.fragment.MyDemosFragment";
    /**
     * Argument key for the optional URI of a demo to open once the list has loaded.
     */
    private static final String EXTRA_URI = "uri";
    private static final int LOADER_ID = 1;

    /**
     * Host activity, set in onAttach and cleared in onDetach; both item clicks and the auto-open
     * query forward to it.
     */
    private OnMyDemoClickListener mListener;
    /**
     * Created in onCreateView. onLoadFinished and onLoaderReset swap its cursor, and the delete
     * callback reaches it through the fragment.
     */
    private MyDemosAdapter mMyDemosAdapter;
    /**
     * Holds the latest handler; a new one is created for each auto-open query and each confirmed
     * delete.
     */
    private MyDemosAsyncQuery myDemosAsyncQuery;

    private TextView mMyDemoViewEmpty;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mMyDemoList;

    /**
     * Pending demo to open, read from the arguments in each onCreate and reset to null once its
     * query has started.
     */
    private Uri mMyDemoCustomizeUri = null;

    /**
     * A null uri leaves the arguments unset, so onCreate finds no EXTRA_URI and nothing opens
     * automatically.
     */
    public static Fragment newInstance(Uri uri) {
        MyDemosFragment fragment = new MyDemosFragment();
        if (uri != null) {
            Bundle args = new Bundle();
            args.putParcelable(EXTRA_URI, uri);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_URI)) {
            mMyDemoCustomizeUri = args.getParcelable(EXTRA_URI);
        }

        // initLoader reuses the loader with this id if the LoaderManager already holds one, so the
        // cursor survives configuration changes.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_demos, container, false);

        mMyDemoList = view.findViewById(R.id.my_demos_list);
        mMyDemoViewEmpty = view.findViewById(R.id.my_demos_empty);

        view.findViewById(R.id.my_demos_add_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PaCompanionActivity) getActivity()).navigate(R.id.nav_uses_case);
            }
        });


        mLayoutManager = new LinearLayoutManager(getContext());
        mMyDemoList.setLayoutManager(mLayoutManager);
        // The adapter starts with no cursor; rows appear once onLoadFinished hands it the loader's
        // data.
        mMyDemosAdapter = new MyDemosAdapter(getContext(), null, this);
        mMyDemoList.setAdapter(mMyDemosAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mMyDemoList.getContext(),
                mLayoutManager.getOrientation());
        mMyDemoList.addItemDecoration(dividerItemDecoration);
        // Use swipe listener
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(mMyDemoList);

        // restartLoader drops the current loader and queries again, so each new view hierarchy
        // gets a fresh cursor. onLoadFinished then chooses between showing the list and showing
        // the empty text.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);

        return view;
    }


    /**
     * Loads every row of the demo table, since there is no selection, ordered newest timestamp
     * first.
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return new CursorLoader(
                // Parent activity context
                getActivity(),
                // Query URL because all needed data are in MyDemoEntry table
                DbContract.MyDemoEntry.CONTENT_URI,
                DbContract.MyDemoEntry.PROJECTION,
                null,
                null,
                // Sort order
                "timestamp desc");
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The cursor is swapped before the count is read, so the list-or-empty choice reflects the
        // new data.
        mMyDemosAdapter.changeCursorDataSource(data);
        showMyDemosList(mMyDemosAdapter.getItemCount() != 0);

        if (mMyDemoCustomizeUri != null) {
            // Will display details of the used use case when MyDemos tab is opened first time.
            myDemosAsyncQuery = new MyDemosAsyncQuery(getActivity().getContentResolver(), MyDemosFragment.this);
            // The token and the null cookie are not read by onQueryComplete. The rows returned are
            // decided by the URI alone.
            myDemosAsyncQuery.startQuery(0,
                    null,
                    mMyDemoCustomizeUri,
                    DbContract.MyDemoEntry.PROJECTION,
                    null,
                    null,
                    null);
            // Cleared right after the query starts, so later calls to onLoadFinished do not reopen
            // the demo.
            mMyDemoCustomizeUri = null;
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Detaches the cursor so the adapter stops referencing it once the loader releases it.
        mMyDemosAdapter.changeCursorDataSource(null);
    }

    @Override
    public void onMyDemoItemClick(UseCaseDb myDemoDb) {
        mListener.onMyDemoClick(myDemoDb);
    }

    /**
     * Fails fast when the host does not implement the listener, so mListener is non-null between
     * onAttach and onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMyDemoClickListener) {
            mListener = (OnMyDemoClickListener) context;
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

    public interface OnMyDemoClickListener {
        void onMyDemoClick(UseCaseDb myDemoDb);
    }

    /**
     * Exactly one of the list and the empty-state text is visible. GONE, rather than INVISIBLE,
     * lets the visible one take the space.
     */
    private void showMyDemosList(boolean show) {
        if (show) {
            mMyDemoList.setVisibility(View.VISIBLE);
            mMyDemoViewEmpty.setVisibility(View.GONE);
        } else {
            mMyDemoList.setVisibility(View.GONE);
            mMyDemoViewEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drag flags are 0 and onMove returns false, so items cannot be reordered; RIGHT is the only
     * swipe direction.
     */
    ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(final RecyclerView.ViewHolder viewHolder, int swipeDir) {
            // The position is captured now because both dialog buttons run later. The delete
            // passes it as the cookie so onDeleteComplete can remove that slot.
            final int position = viewHolder.getAdapterPosition();
            if (swipeDir == ItemTouchHelper.RIGHT) {
                AlertDialog.Builder swipeDialogBuilder = new AlertDialog.Builder(getActivity());
                swipeDialogBuilder.setTitle(R.string.my_demo_delete_title);
                swipeDialogBuilder.setMessage(R.string.my_demo_delete_message);
                swipeDialogBuilder.setPositiveButton(R.string.general_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        myDemosAsyncQuery = new MyDemosAsyncQuery(getActivity().getContentResolver(), MyDemosFragment.this);
                        // The row to delete is chosen by the holder's id in the URI, not by the
                        // position; the position only travels back as the cookie.
                        myDemosAsyncQuery.startDelete(0,
                                position,
                                DbContract.MyDemoEntry.buildMyDemoUriWithId(((MyDemosAdapter.MyDemoHolder) viewHolder).mId),
                                null,
                                null);
                        dialog.cancel();
                    }
                }).setNegativeButton(R.string.general_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On No, the swiped item would stay off screen until it is rebound;
                        // notifying the change redraws it in place.
                        mMyDemosAdapter.notifyItemChanged(position);
                        mMyDemosAdapter.notifyItemRangeChanged(position, mMyDemosAdapter.getItemCount());
                        dialog.cancel();
                    }
                }).show();
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // View of the RecyclerView item
            View itemView = viewHolder.itemView;
            // Left margin of the icon in dp
            int firstSideBarWidth = 32;
            float xdpi;
            // Convert DP to Pixels
            xdpi = getResources().getDisplayMetrics().xdpi;
            // Converts 32 dp to pixels by scaling with xdpi/160; at an xdpi of 320, for example,
            // the icon sits 64 px from the item's left edge.
            firstSideBarWidth = Math.round(firstSideBarWidth * (xdpi / DisplayMetrics.DENSITY_DEFAULT));
            BitmapDrawable deleteIcon = ((BitmapDrawable) (getResources().getDrawable(R.drawable.ic_delete_forever_white_48dp)));
            // Red background behind the swiped item
            Paint paint = new Paint();
            paint.setARGB(255, 236, 18, 20);
            // Draws only while swiping right. The rectangle runs from the item's left edge to dX,
            // so it grows with the swipe. The icon is centred vertically: a 120 px tall item and a
            // 96 px bitmap give a 12 px offset from the top.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX > 0) {
                c.drawRect(itemView.getLeft(), itemView.getTop(), dX,
                        itemView.getBottom(), paint);
                // Set the image icon for Drawing
                c.drawBitmap(deleteIcon.getBitmap(),
                        (float) (itemView.getLeft()) + firstSideBarWidth,
                        (float) itemView.getTop() + ((float) itemView.getBottom() - (float) itemView.getTop()
                                - deleteIcon.getBitmap().getHeight()) / 2,
                        paint);
            }
            // super still translates the item view itself, so it slides over the background drawn
            // above.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    /**
     * Static, and holding only a weak reference, so a pending query or delete does not keep the
     * fragment alive.
     */
    private static class MyDemosAsyncQuery extends AsyncQueryHandler {
        private final WeakReference<MyDemosFragment> myDemosFragmentWeakReference;

        public MyDemosAsyncQuery(ContentResolver cr, MyDemosFragment fragment) {
            super(cr);
            this.myDemosFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Only the first row is used, and an empty result opens nothing. The cursor is closed
            // here because nothing else owns it.
            if (cursor.moveToFirst()) {
                myDemosFragmentWeakReference.get().onMyDemoItemClick(UseCaseDb.fromCursor(cursor));
            }
            cursor.close();
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            // The cookie is the adapter position, boxed by startDelete's Object parameter, and
            // notifyItemRemoved animates that slot away.
            Integer position = (Integer) cookie;
            myDemosFragmentWeakReference.get().mMyDemosAdapter.notifyItemRemoved(position);
        }
    }
}
