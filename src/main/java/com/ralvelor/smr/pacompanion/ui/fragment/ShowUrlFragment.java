/*
 * Edits the parameters of a tag URL and reports the rebuilt URL to its host. setGui takes a tag
 * URI and a redirect URI and shows the tag's path on a fixed host. From the path it picks a tag
 * type, which decides which of the m, s, d and c fields are shown, and it fills each shown field
 * from the tag's query. refresh later reads the shown, non-empty fields back, appends them as a
 * query string and passes the parsed URI to the host's OnReloadListener. The show flags link the
 * two calls, so setGui must run before refresh, and both need onCreateView to have run first.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvelor.smr.pacompanion.R;

public class ShowUrlFragment extends Fragment {
    public static final String TAG = "com.ralvelor.smr.pacompanion.ui.fragment.ShowUrlFragment";
    /**
     * Paths recognised by setGui; any other path leaves the show flags as they were.
     */
    private static final String PATH_413 = "/413";
    private static final String PATH_210u = "/u";
    private static final String PATH_213 = "/213";
    private static final String PATH_213tt = "/213tt";

    /**
     * Query parameter names read in setGui; refresh writes the same names as literals.
     */
    private static final String PARAMETER_M = "m";
    private static final String PARAMETER_S = "s";
    private static final String PARAMETER_D = "d";
    private static final String PARAMETER_C = "c";

    private TextView mTagType, mUrlTag, mMTitle, mSTitle, mDTitle, mCTitle, mUrlRedirect;
    private EditText mMValue, mSValue, mDValue, mCValue;

    private OnReloadListener mListener;

    /**
     * Which parameter fields are in use; set by setGui and read by refresh to decide what to
     * append.
     */
    boolean mShowM = false, mShowS = false, mShowD = false, mShowC = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_url, container, false);

        mTagType = view.findViewById(R.id.edit_url_tag_type);
        mUrlTag = view.findViewById(R.id.edit_url_url_value);
        mMTitle = view.findViewById(R.id.edit_url_m_title);
        mMValue = view.findViewById(R.id.edit_url_m);
        mSTitle = view.findViewById(R.id.edit_url_s_title);
        mSValue = view.findViewById(R.id.edit_url_s);
        mDTitle = view.findViewById(R.id.edit_url_d_title);
        mDValue = view.findViewById(R.id.edit_url_d);
        mCTitle = view.findViewById(R.id.edit_url_c_title);
        mCValue = view.findViewById(R.id.edit_url_c);
        mUrlRedirect = view.findViewById(R.id.edit_url_redirect_value);

        return view;
    }

    /**
     * Appends parameters in the fixed order m, s, d, c, skipping hidden or empty fields. The first
     * one appended opens the query with '?' and later ones use '&'. For example, with only s and c
     * shown and filled as 5 and 9, the result is the base followed by ?s=5&c=9.
     */
    public void refresh() {
        String url = mUrlTag.getText().toString();
        if (mShowM) {
            if (mMValue.getText().toString().length() > 0) {
                // m comes first, so it can open the query with '?', because the base from setGui
                // carries no query part.
                url += "?m=" + mMValue.getText().toString();
            }
        }
        if (mShowS) {
            if (mSValue.getText().toString().length() > 0) {
                url += (url.contains("?") ? "&s=" : "?s=") + mSValue.getText().toString();
            }
        }
        if (mShowD) {
            if (mDValue.getText().toString().length() > 0) {
                url += (url.contains("?") ? "&d=" : "?d=") + mDValue.getText().toString();
            }
        }
        if (mShowC) {
            if (mCValue.getText().toString().length() > 0) {
                url += (url.contains("?") ? "&c=" : "?c=") + mCValue.getText().toString();
            }
        }
        // The host receives the rebuilt URI; mListener is set only while the fragment is attached.
        mListener.onRefresh(Uri.parse(url));
    }

    /**
     * Only the tag's path is kept in the displayed URL. Its query values go into the edit fields
     * instead, so refresh can rebuild the query from them.
     */
    public void setGui(Uri tag, Uri redirect) {
        mUrlTag.setText("https://ntag.ralvelor.com" + tag.getPath());
        // Each case first clears all four flags, then sets the ones its type uses: /413 uses m and
        // c, /u uses m, /213 uses m, s and d, and /213tt uses m.
        switch (tag.getPath()) {
            case PATH_413:
                mTagType.setText(R.string.tag_type_413);
                mShowM = false;
                mShowS = false;
                mShowD = false;
                mShowC = false;
                mShowM = true;
                mShowC = true;
                Log.d(TAG, "NTAG413: M, C");
                break;
            case PATH_210u:
                mTagType.setText(R.string.tag_type_210u);
                mShowM = false;
                mShowS = false;
                mShowD = false;
                mShowC = false;
                mShowM = true;
                Log.d(TAG, "NTAG210u: M");
                break;
            case PATH_213:
                mTagType.setText(R.string.tag_type_213);
                mShowM = false;
                mShowS = false;
                mShowD = false;
                mShowC = false;
                mShowM = true;
                mShowS = true;
                mShowD = true;
                Log.d(TAG, "NTAG213: M, S, D");
                break;
            case PATH_213tt:
                mTagType.setText(R.string.tag_type_213tt);
                mShowM = false;
                mShowS = false;
                mShowD = false;
                mShowC = false;
                mShowM = true;
                Log.d(TAG, "NTAG213tt: M");
                break;
        }
        if (mShowM) {
            mMTitle.setVisibility(View.VISIBLE);
            mMValue.setVisibility(View.VISIBLE);
            // getQueryParameter returns null when the parameter is absent, which leaves the field
            // empty.
            mMValue.setText(tag.getQueryParameter(PARAMETER_M));
        } else {
            mMTitle.setVisibility(View.GONE);
            mMValue.setVisibility(View.GONE);
        }
        if (mShowS) {
            mSTitle.setVisibility(View.VISIBLE);
            mSValue.setVisibility(View.VISIBLE);
            mSValue.setText(tag.getQueryParameter(PARAMETER_S));
        } else {
            mSTitle.setVisibility(View.GONE);
            mSValue.setVisibility(View.GONE);
        }
        if (mShowD) {
            mDTitle.setVisibility(View.VISIBLE);
            mDValue.setVisibility(View.VISIBLE);
            mDValue.setText(tag.getQueryParameter(PARAMETER_D));
        } else {
            mDTitle.setVisibility(View.GONE);
            mDValue.setVisibility(View.GONE);
        }
        if (mShowC) {
            mCTitle.setVisibility(View.VISIBLE);
            mCValue.setVisibility(View.VISIBLE);
            mCValue.setText(tag.getQueryParameter(PARAMETER_C));
        } else {
            mCTitle.setVisibility(View.GONE);
            mCValue.setVisibility(View.GONE);
        }
        // The redirect URI is shown as it is; refresh does not read it.
        mUrlRedirect.setText(redirect.toString());
    }

    public interface OnReloadListener {
        void onRefresh(Uri uri);
    }

    /**
     * Throws when the host does not implement OnReloadListener, so refresh can call mListener
     * without a check while the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnReloadListener) {
            mListener = (OnReloadListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
