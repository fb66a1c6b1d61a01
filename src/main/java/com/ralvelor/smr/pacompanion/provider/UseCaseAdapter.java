/*
 * Binds each cursor row to a use-case card through the base cursor adapter, showing the use case's
 * banner, title, description and tag types. A tap hands the row's UseCaseDb to the listener.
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
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.squareup.picasso.Picasso;

public class UseCaseAdapter extends BaseRecyclerViewAdapter<UseCaseAdapter.UseCaseHolder>{
    private static final String TAG = UseCaseAdapter.class.getCanonicalName();
    private Context mContext;
    private OnItemListener mItemListener;

    public UseCaseAdapter(Context context, Cursor cursor, OnItemListener listener) {
        super(cursor);
        mContext = context;
        mItemListener = listener;
    }

    static class UseCaseHolder extends RecyclerView.ViewHolder {
        ImageView mBanner;
        TextView mTitle;
        TextView mDescription;
        TextView mTagTypes;
        View mView;

        UseCaseHolder(View view) {
            super(view);
            // The clickable view is a child found by id inside the inflated item_use_case layout.
            mView = view.findViewById(R.id.use_case_item);
            mBanner = view.findViewById(R.id.use_case_item_banner);
            mTitle = view.findViewById(R.id.use_case_item_title);
            mDescription = view.findViewById(R.id.use_case_item_description);
            mTagTypes = view.findViewById(R.id.use_case_item_tag_types);
        }
    }

    public interface OnItemListener {
        void onItemClick(UseCaseDb caseModel);
    }

    @Override
    public void onBindViewHolder(final UseCaseHolder holder, int position, Cursor cursor) {
        // The base class has moved the cursor to this row before calling, so fromCursor decodes
        // the current row.
        UseCaseDb caseModel = UseCaseDb.fromCursor(cursor);
        UseCase useCase = caseModel.getUseCase();
        // The banner is the use case's own, loaded asynchronously by Picasso with placeholder and
        // error images.
        Picasso.get()
                .load(useCase.getBanner())
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(holder.mBanner);
        holder.mTitle.setText(useCase.getTitle());
        holder.mDescription.setText(useCase.getDescription());
        holder.mTagTypes.setText(useCase.getTagTypesDescription());

        holder.mView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captures the UseCaseDb built at bind time, so the click reports this row
                        // even after the shared cursor has moved on.
                        mItemListener.onItemClick(caseModel);
                    }
                }
        );
    }

    @Override
    public UseCaseHolder onCreateViewHolder(ViewGroup parent, int p) {

        // Inflated without attaching, since RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_use_case, parent, false);

        return new UseCaseHolder(view);
    }
}
