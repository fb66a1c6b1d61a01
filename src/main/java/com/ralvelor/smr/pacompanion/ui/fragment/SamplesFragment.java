/*
 * Shows a static page of sample links and adds an options-menu action that starts tag
 * pre-personalization. Each text view gets an HTML string resource rendered with Html.fromHtml and
 * LinkMovementMethod, so the embedded links respond to taps. The menu action hands off to
 * CreateTagActivity with a request code and no extra data.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.ui.activity.CreateTagActivity;

public class SamplesFragment extends Fragment {
    /**
     * Request code passed along with the pre-personalization launch.
     */
    private static final int REQUEST_CODE_PREPERSONALIZE = 3;

    public static Fragment newInstance() {
        return new SamplesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the framework does not invoke this fragment's menu callbacks below.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_samples, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Forces the action to be visible each time the menu is prepared, whatever visibility the
        // menu resource gives it.
        MenuItem item = menu.findItem(R.id.action_prepersonalize);
        item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.action_prepersonalize) {
            // Both extra arguments are null. Returning true marks the item as handled, so it is
            // not passed to other handlers.
            CreateTagActivity.startActivityWithTransition(getActivity(),
                    REQUEST_CODE_PREPERSONALIZE,
                    null,
                    null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_samples, container, false);

        TextView tvMoreInfo = view.findViewById(R.id.samples_more_info);
        // Html.fromHtml turns the resource markup into spans, and LinkMovementMethod makes the
        // link spans respond to taps; the same pair repeats for each sample below.
        tvMoreInfo.setText(Html.fromHtml(getResources().getString(R.string.sample_scene_button_title_more_info)));
        tvMoreInfo.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvIdentiv = view.findViewById(R.id.samples_identiv);
        tvIdentiv.setText(Html.fromHtml(getResources().getString(R.string.sample_scene_button_title_identiv)));
        tvIdentiv.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvLabId = view.findViewById(R.id.samples_lab_id);
        tvLabId.setText(Html.fromHtml(getResources().getString(R.string.sample_scene_button_title_lab_id)));
        tvLabId.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvLuxIdent = view.findViewById(R.id.samples_lux_ident);
        tvLuxIdent.setText(Html.fromHtml(getResources().getString(R.string.sample_scene_button_title_lux_ident)));
        tvLuxIdent.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvSmarttracAtlas = view.findViewById(R.id.samples_smarttrac_atlas);
        tvSmarttracAtlas.setText(Html.fromHtml(getResources().getString(R.string.sample_scene_button_title_smartrac_atlas)));
        tvSmarttracAtlas.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvSmarttracFuture = view.findViewById(R.id.samples_smarttrac_future);
        tvSmarttracFuture.setText(Html.fromHtml(getResources().getString(R.string.sample_scene_button_title_smartrac_future)));
        tvSmarttracFuture.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
