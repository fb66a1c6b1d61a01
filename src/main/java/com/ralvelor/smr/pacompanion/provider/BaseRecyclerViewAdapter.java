/*
 * Adapts a database cursor to a RecyclerView, with one list item for each cursor row. Subclasses
 * only fill a view holder from a cursor that has already been moved to that row. A private
 * observer registered on the current cursor turns its change and invalidation events into full
 * list refreshes. The cursor can be swapped later, which moves the observer to the new cursor and
 * recomputes the cached id column.
 */
package com.ralvelor.smr.pacompanion.provider;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.provider.BaseColumns;

import androidx.recyclerview.widget.RecyclerView;

abstract public class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    /**
     * One observer instance is reused across cursors, so it must be unregistered from the old
     * cursor before it is registered on the next one.
     */
    private final DataSetObserver mDataSetObserver = new NotifyingDataSetObserver();
    private static final int NO_COLUMN_INDEX = -1;
    /**
     * Index of the _ID column in the current cursor, or -1 when there is no cursor or the column
     * is absent; getItemId reads it.
     */
    private int idColumnIndex;

    public BaseRecyclerViewAdapter(Cursor cursor) {
        setupCursor(cursor);
    }


    public void changeCursorDataSource(Cursor newCursor) {

        // Returning early also keeps the shared observer from being registered twice on the same
        // cursor. The old cursor is only unregistered here and never closed, so closing it is up
        // to the caller.
        if (cursor == newCursor)
            return;

        unregisterDataSetObserver(cursor);
        setupCursor(newCursor);
        notifyDataSetChanged();
    }


    public abstract void onBindViewHolder(VH viewHolder, int position, Cursor cursor);


    @Override
    public void onBindViewHolder(VH holder, int p) {
        // Positions the shared cursor on the requested row so the subclass can read columns
        // directly.
        cursor.moveToPosition(p);
        onBindViewHolder(holder, p, cursor);
    }


    @Override
    public int getItemCount() {
        int c = 0;

        if (cursor != null)
            c = cursor.getCount();

        return c;
    }


    @Override
    public long getItemId(int position) {
        // Yields -1 when there is no cursor or the position is outside the cursor's rows, for
        // example position 5 on a 3-row cursor.
        boolean validCursor = null != cursor && cursor.moveToPosition(position);

        return (validCursor) ? cursor.getLong(idColumnIndex) : -1;
    }


    // Stable ids are always enabled, whatever the caller asks for.
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }


    private void setupCursor(Cursor c) {
        cursor = c;
        // Computed before registering. A null cursor gives -1 and skips registration, and
        // getItemCount then reports zero.
        idColumnIndex = getIdColumnIndex(cursor);
        registerDataSetObserver(c);
    }


    private void registerDataSetObserver(Cursor c) {

        if (c != null)
            c.registerDataSetObserver(mDataSetObserver);
    }


    private void unregisterDataSetObserver(Cursor c) {
        if (c != null)
            c.unregisterDataSetObserver(mDataSetObserver);

    }


    private int getIdColumnIndex(Cursor cursor) {
        if (cursor != null)
            return cursor.getColumnIndex(BaseColumns._ID);

        return NO_COLUMN_INDEX;
    }


    /**
     * Both callbacks trigger a full refresh, so any cursor change rebinds every visible row.
     */
    private class NotifyingDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }


        @Override
        public void onInvalidated() {
            notifyDataSetChanged();
        }
    }
}
