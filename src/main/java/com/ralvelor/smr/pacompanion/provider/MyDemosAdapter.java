/*
 * Binds each cursor row to a use-case card through the base cursor adapter. Each row is turned
 * into a UseCaseDb, and the card shows the banner of its selected category, its own name, and the
 * use case's description and tag types. A tap passes that row's UseCaseDb to the listener.
 */
package com.ralvelor.smr.pacompanion.provider;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.paserverapi.server.model.usecase.Category;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.squareup.picasso.Picasso;

public class MyDemosAdapter extends BaseRecyclerViewAdapter<MyDemosAdapter.MyDemoHolder>{
    private static final String TAG = MyDemosAdapter.class.getCanonicalName();
    private Context mContext;
    private OnItemListener mItemListener;


    public MyDemosAdapter(Context context, Cursor cursor, OnItemListener listener) {
        super(cursor);
        mContext = context;
        mItemListener = listener;
    }

    public static class MyDemoHolder extends RecyclerView.ViewHolder {
        ImageView mBanner;
        TextView mTitle;
        TextView mDescription;
        TextView mTagTypes;
        View mView;
        /**
         * Row id of the bound item, stored on the holder so code holding the holder can tell which
         * row it shows.
         */
        public long mId;

        MyDemoHolder(View view) {
            super(view);
            // The clickable view is a child found by id inside the inflated layout, not the layout
            // root.
            mView = view.findViewById(R.id.use_case_item);
            mBanner = view.findViewById(R.id.use_case_item_banner);
            mTitle = view.findViewById(R.id.use_case_item_title);
            mDescription = view.findViewById(R.id.use_case_item_description);
            mTagTypes = view.findViewById(R.id.use_case_item_tag_types);
        }
    }

    public interface OnItemListener {
        void onMyDemoItemClick(UseCaseDb useCaseDb);
    }

    @Override
    public void onBindViewHolder(final MyDemoHolder holder, int position, Cursor cursor) {
        // The base adapter has already moved the cursor to this row, so fromCursor reads the
        // current row.
        UseCaseDb myDemoDb = UseCaseDb.fromCursor(cursor);
        UseCase useCase = myDemoDb.getUseCase();

        holder.mId = myDemoDb.getId();

        // The banner comes from the category selected by the row's category index, not from the
        // use case's own banner.
        Picasso.get()
                .load(useCase.getCategory().get(myDemoDb.getCategory()).getBanner())
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(holder.mBanner);
        // The title shows the row's own name rather than the use case title.
        holder.mTitle.setText(myDemoDb.getName());
        holder.mDescription.setText(useCase.getDescription());
        holder.mTagTypes.setText(useCase.getTagTypesDescription());

        holder.mView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener gets the UseCaseDb built for this row at bind time, so it
                        // stays tied to the row even after the shared cursor moves.
                        mItemListener.onMyDemoItemClick(myDemoDb);
                    }
                }
        );
    }

    @Override
    public MyDemoHolder onCreateViewHolder(ViewGroup parent, int p) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_use_case, parent, false);

        return new MyDemoHolder(view);
    }
}
