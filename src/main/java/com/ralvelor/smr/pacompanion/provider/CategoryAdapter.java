/*
 * Shows the categories of one use case as a list of cards, each with a banner, title and
 * description, and reports taps back with the position. The use case is fetched from the UseCaseDb
 * once, in the constructor, and every bind and count reads that fetched instance. Each list
 * position is an index into that use case's category list.
 */
package com.ralvelor.smr.pacompanion.provider;

import android.content.Context;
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

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder>{

    private Context mContext;
    private UseCaseDb mUseCaseDb;
    private UseCase mUseCase;
    private OnItemListener mItemListener;

    public CategoryAdapter(Context context, UseCaseDb useCaseDb, OnItemListener listener) {
        mUseCaseDb = useCaseDb;
        // Cached use case whose category list drives both getItemCount and onBindViewHolder.
        mUseCase = useCaseDb.getUseCase();
        mContext = context;
        mItemListener = listener;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView mBanner;
        TextView mTitle;
        TextView mDescription;
        public View mView;

        public CategoryHolder(View view) {
            super(view);
            mView = view;
            mBanner = view.findViewById(R.id.category_item_banner);
            mTitle = view.findViewById(R.id.category_item_title);
            mDescription = view.findViewById(R.id.category_item_description);
        }
    }

    public interface OnItemListener {
        void onItemClick(UseCaseDb caseModel, int position);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, final int position) {

        // Positions map one-to-one onto the category list, whose size getItemCount reports.
        final Category category = mUseCase.getCategory().get(position);

        // Picasso loads the banner asynchronously, showing the photo placeholder meanwhile and the
        // broken-image icon if loading fails.
        Picasso.get()
                .load(category.getBanner())
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(holder.mBanner);
        holder.mTitle.setText(category.getTitle());
        holder.mDescription.setText(category.getDescription());

        holder.mView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives the whole UseCaseDb plus the position captured at
                        // bind time, which the caller can use as the category index.
                        mItemListener.onItemClick(mUseCaseDb, position);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        // A null category list counts as empty, so no bind is attempted.
        if (mUseCase.getCategory() == null)
            return 0;
        else
            return mUseCase.getCategory().size();
    }
}
