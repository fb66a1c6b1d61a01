/*
 * Lists either the tags of one category or the supporting files of a use case, depending on the
 * type fixed at construction. In tag mode, the category index stored in the UseCaseDb picks the
 * category. Each tag row shows the tag's picture and title and, when editable, an indicator
 * coloured by whether the tag has entries in its tag list. In material mode, each row shows a file
 * with an icon and label chosen by file type, and a tap hands the file URL to the listener.
 * setUseCaseDb swaps the backing data and refreshes the whole list.
 */
package com.ralvelor.smr.pacompanion.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.paserverapi.server.model.usecase.Category;
import com.ralvelor.smr.paserverapi.server.model.usecase.SupportingFile;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCase;
import com.ralvelor.smr.paserverapi.server.model.usecase.UseCaseTag;
import com.squareup.picasso.Picasso;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemsHolder>{

    /**
     * Values for the type argument; any value other than TYPE_TAGS selects the
     * supporting-materials mode.
     */
    public static final int TYPE_TAGS = 0;
    public static final int TYPE_MATERIAL = 1;


    private Context mContext;
    private UseCaseDb mUseCaseDb;
    private UseCase mUseCase;
    private OnItemListener mItemListener;
    private int mAdapterType;
    /**
     * When true, tag rows show the green or red indicator; otherwise it is hidden.
     */
    private boolean mEditable;

    public ItemsAdapter(Context context, int type, UseCaseDb useCaseDb, boolean editable, OnItemListener listener) {
        mAdapterType = type;
        mUseCaseDb = useCaseDb;
        mUseCase = useCaseDb.getUseCase();
        mEditable = editable;
        mContext = context;
        mItemListener = listener;
    }

    public class ItemsHolder extends RecyclerView.ViewHolder {
        ImageView mTagIcon;
        ImageView mPicture;
        ImageView mBadge;
        TextView mTitle;
        TextView mType;
        TextView mCustomizable;

        public View mView;
        public ItemsHolder(View view) {
            super(view);
            mView = view;
            mTagIcon = view.findViewById(R.id.item_has_tag);
            mPicture = view.findViewById(R.id.item_picture);
            mBadge = view.findViewById(R.id.item_badge);
            mTitle = view.findViewById(R.id.item_title);
            mType = view.findViewById(R.id.item_type);
            mCustomizable = view.findViewById(R.id.item_customizable);
        }
    }

    public interface OnItemListener {
        void onTagClick(UseCaseDb caseModel, int position, TextView name);
        void onLinkClick(String link);
    }

    @Override
    public ItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items, parent, false);
        return new ItemsHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemsHolder holder, final int position) {

        if (mAdapterType == TYPE_TAGS) {
            // getCategory on the UseCaseDb is used as an index into the use case's category list.
            final Category category = mUseCase.getCategory().get(mUseCaseDb.getCategory());
            final UseCaseTag tag = mUseCase.getCategory().get(mUseCaseDb.getCategory()).getTags().get(position);
            // The picture falls back from the tag's own picture, to the category banner, to the
            // use case banner, treating null and empty strings alike.
            String url = tag.getPicture();
            if (url == null || url.length() == 0)
                url = category.getBanner();
            if (url == null || url.length() == 0)
                url = mUseCase.getBanner();

            Picasso picasso = Picasso.get();
            if (url != null && !url.startsWith("http")) {
                url = "file://" + url;
            }
            picasso.load(url)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .fit()
                    .centerCrop()
                    .into(holder.mPicture);

            // The transition name is unique per position, such as pic_3 for row 3, so a
            // shared-element transition can find this image.
            ViewCompat.setTransitionName(holder.mPicture, "pic_" + Integer.toString(position));

            holder.mTitle.setText(tag.getTitle());
            holder.mType.setText(mUseCase.getTagTypesDescription());
            // The title view is passed to the listener along with the position.
            holder.mView.setOnClickListener(view -> mItemListener.onTagClick(mUseCaseDb, position, holder.mTitle));
            // The badge is hidden in both modes. Because holders are recycled, every view whose
            // visibility varies is set explicitly on each bind.
            holder.mBadge.setVisibility(View.GONE);
            if (mEditable) {
                holder.mTagIcon.setVisibility(View.VISIBLE);
                // Green when the tag list has at least one entry, red when it is null or empty;
                // the NFC icon is the same in both cases.
                if (tag.getTagList() != null && tag.getTagList().size() != 0) {
                    holder.mTagIcon.setBackground(mContext.getResources().getDrawable(R.drawable.round_corners_green));
                    holder.mTagIcon.setImageResource(R.drawable.ic_nfc_white);
                } else {
                    holder.mTagIcon.setBackground(mContext.getResources().getDrawable(R.drawable.round_corners_red));
                    holder.mTagIcon.setImageResource(R.drawable.ic_nfc_white);
                }
            } else {
                holder.mTagIcon.setVisibility(View.GONE);
            }
        } else {
            // show supporting materials.
            final SupportingFile file = mUseCase.getSupportingFiles().get(position);

            // Made visible first because the default branch hides it, and a recycled holder may
            // arrive hidden.
            holder.mCustomizable.setVisibility(View.VISIBLE);
            // File type 0 gets the book icon and documentation label, and 1 gets the print icon
            // and printable label. Any other value gets a broken-image icon with no label.
            switch (file.getFileType()) {
                case 0:
                    holder.mPicture.setImageResource(R.drawable.ic_book_black_48dp);
                    holder.mCustomizable.setText(mContext.getResources().getText(R.string.material_documentation));
                    break;
                case 1:
                    holder.mPicture.setImageResource(R.drawable.ic_print_black_48dp);
                    holder.mCustomizable.setText(mContext.getResources().getText(R.string.material_printable));
                    break;
                default:
                    holder.mPicture.setImageResource(R.drawable.ic_broken_image_black_48dp);
                    holder.mCustomizable.setVisibility(View.GONE);
                    break;
            }
            holder.mTagIcon.setVisibility(View.GONE);
            holder.mTitle.setText(file.getName());
            // The URL is shown as the secondary text and is also what a tap sends to onLinkClick.
            holder.mType.setText(file.getUrl());
            holder.mBadge.setVisibility(View.GONE);
            holder.mView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemListener.onLinkClick(file.getUrl());
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same mode split as binding; a null list in either mode gives zero
        // rows.
        if (mAdapterType == TYPE_TAGS) {
            if (mUseCase.getCategory() == null)
                return 0;
            if (mUseCase.getCategory().get(mUseCaseDb.getCategory()).getTags() == null)
                return 0;
            return mUseCase.getCategory().get(mUseCaseDb.getCategory()).getTags().size();
        } else {
            if (mUseCase.getSupportingFiles() == null)
                return 0;
            return mUseCase.getSupportingFiles().size();
        }
    }

    public void setUseCaseDb(UseCaseDb usecasedb) {
        mUseCaseDb = usecasedb;
        // Re-reads the use case from the new UseCaseDb so that the category index and the lists
        // both come from the same source.
        mUseCase = usecasedb.getUseCase();
        notifyDataSetChanged();
    }
}
