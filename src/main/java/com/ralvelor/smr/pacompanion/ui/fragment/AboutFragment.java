/*
 * Shows the about screen: a heading with the app name, the fixed version label and the NFC library
 * version, plus three controls. Two controls open the legal activity, one in legal-notice mode and
 * one in terms mode. The third logs the user out by clearing the stored login flag, starting the
 * login screen and finishing the host activity.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.ui.activity.LegalActivity;
import com.ralvelor.smr.pacompanion.ui.activity.LoginActivity;
import com.ralvelor.smr.pacompanion.utils.PreferencesUtils;

public class AboutFragment extends Fragment {

    /**
     * Factory with no arguments; the fragment has no fields to set up, so a plain constructor call
     * is enough.
     */
    public static Fragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView tvVersion = view.findViewById(R.id.about_version);
        // Built as HTML so the heading and the &copy; entity render. The version label is a
        // literal, so it has to be edited by hand for each release.
        tvVersion.setText(Html.fromHtml("<br/><h3>" + getResources().getString(R.string.app_name) + "</h3>" +
                "<br/><p>Version: 2.0.2-eu" +
                "</p><p>TapLinx: " + NxpNfcLib.getTaplinxVersion() +
                "</p><p>Copyright &copy; NXP, 2021<p><br/>"));

        view.findViewById(R.id.about_legal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LegalActivity.makeIntent(getContext(), LegalActivity.SHOW_LEGAL));
            }
        });

        view.findViewById(R.id.about_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LegalActivity.makeIntent(getContext(), LegalActivity.SHOW_TERMS));
            }
        });

        // The stored flag is cleared first, so anything that reads the preference afterwards finds
        // the user logged out. Finishing the host activity takes it off the back stack, so Back
        // does not return to it.
        view.findViewById(R.id.logout).setOnClickListener(view1 -> {
            PreferencesUtils.setIsLoggedIn(false, requireContext());
            startActivity(LoginActivity.makeIntent(requireContext()));
            getActivity().finish();
        });

        return view;
    }
}
