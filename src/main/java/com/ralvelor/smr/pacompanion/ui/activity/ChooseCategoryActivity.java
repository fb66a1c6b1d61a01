/*
 * Shows the categories of one stored use case in a list and opens MaterialActivity for the chosen
 * one. The use case arrives as a parcelable extra through makeIntent, or from saved state after
 * recreation. It is stored in onSaveInstanceState. A row click records the clicked position as the
 * use case's category before launching MaterialActivity for a result. When that result is
 * RESULT_OK and carries a "customize" extra, it is passed back to this screen's caller and the
 * screen closes. onResume switches between the list and the empty view depending on the adapter's
 * item count.
 */
package com.ralvelor.smr.pacompanion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.db.UseCaseDb;
import com.ralvelor.smr.pacompanion.provider.CategoryAdapter;
import com.ralvelor.smr.pacompanion.ui.UiUtils;

public class ChooseCategoryActivity extends AppCompatActivity
        implements CategoryAdapter.OnItemListener {
    private static final String TAG = ChooseCategoryActivity.class.getName();
    private static final int REQUEST_CODE_CATEGORY = 0;

    private UseCaseDb mUseCaseDb;
    private RecyclerView mCategoryList;
    private TextView mCategoryEmpty;
    private CategoryAdapter mCategoryAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Callers should build the launch intent here so the use case is stored under the key that
     * onCreate reads.
     */
    public static Intent makeIntent(Context context, UseCaseDb item) {
        Intent intent = new Intent(context, ChooseCategoryActivity.class);
        intent.putExtra(UiUtils.EXTRA_USE_CASE_DB, item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_category);

        Toolbar topToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On first launch the use case comes from the intent extras. After recreation it comes
        // from the saved bundle, which keeps any category set there.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mUseCaseDb = extras.getParcelable(UiUtils.EXTRA_USE_CASE_DB);
            }
        } else {
            mUseCaseDb = savedInstanceState.getParcelable(UiUtils.EXTRA_USE_CASE_DB);
        }

        // mUseCaseDb must be present by this point, from the intent or the saved state, because
        // the title is read from it.
        getSupportActionBar().setTitle(mUseCaseDb.getUseCase().getTitle());

        mCategoryList = findViewById(R.id.choose_category_list);
        mCategoryEmpty = findViewById(R.id.choose_category_empty);

        mLayoutManager = new LinearLayoutManager(this);
        mCategoryList.setLayoutManager(mLayoutManager);

        // The activity is passed as the click listener, so row taps reach onItemClick.
        mCategoryAdapter = new CategoryAdapter(ChooseCategoryActivity.this, mUseCaseDb, ChooseCategoryActivity.this);
        mCategoryList.setAdapter(mCategoryAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mCategoryList.getContext(), mLayoutManager.getOrientation());
        mCategoryList.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(UiUtils.EXTRA_USE_CASE_DB, mUseCaseDb);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An adapter with zero items hides the list and shows the empty text instead.
        showCategories(mCategoryAdapter.getItemCount() != 0);
    }

    @Override
    public void onItemClick(UseCaseDb item, int position) {
        Log.d(TAG, "onItemClick(item, " + position + ")");

        // The row position becomes the item's category, so the row order must match the category
        // numbering the item expects.
        item.setCategory(position);
        startActivityForResult(MaterialActivity.makeIntent(getApplicationContext(),
                item, false), REQUEST_CODE_CATEGORY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every condition must hold to forward the result. A cancel, another request code or a
        // result without the "customize" extra leaves this screen open.
        if (requestCode != REQUEST_CODE_CATEGORY || data == null || !data.hasExtra("customize") ||
                RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showCategories(boolean showCategories) {
        if (showCategories) {
            mCategoryList.setVisibility(View.VISIBLE);
            mCategoryEmpty.setVisibility(View.GONE);
        } else {
            mCategoryList.setVisibility(View.GONE);
            mCategoryEmpty.setVisibility(View.VISIBLE);
        }
    }
}
