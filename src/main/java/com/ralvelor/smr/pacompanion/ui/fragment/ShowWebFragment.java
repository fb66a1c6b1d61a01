/*
 * Shows either a bundled intro page or a tag's URI in a WebView, and reports each load to the host
 * activity through OnReloadListener. The host must implement that listener, or attaching fails.
 * showUri(Uri) stores the URI so that refresh() can load it again, and a null URI falls back to
 * the intro page. When the page tries to navigate, the client stops the WebView from following on
 * its own, reports the target as a redirection and loads it through loadUri. Once that page
 * finishes, two labels show the stored tag URI and the redirect target.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvelor.smr.pacompanion.R;

public class ShowWebFragment extends Fragment {

    private static final String TAG = ShowWebFragment.class.getCanonicalName();

    private WebView mWebView;
    private ImageView mTapTagPic;
    private TextView mUrlTag;
    private TextView mUrlRedirect;
    private OnReloadListener mListener;
    /**
     * Last URI given to showUri(Uri), or null for the intro; refresh() reloads it and the redirect
     * label shows it.
     */
    private Uri mTagUri;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_web, container, false);
        mTapTagPic = v.findViewById(R.id.show_web_pic);
        mUrlTag = v.findViewById(R.id.show_web_url_tag);
        mUrlRedirect = v.findViewById(R.id.show_web_url_redirect);
        mWebView = v.findViewById(R.id.show_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            // Set when the page asks to navigate elsewhere. Cleared once the labels show it, not
            // when the redirect's own load starts.
            private boolean mWasRedirection;
            private String redirectionUrl;

            @Override
            public void onPageStarted(WebView webview, String url, Bitmap overrideFavicon) {
                Log.d(TAG, "onPageStarted(): " + url);
                // Runs for every page start, the intro asset included, so the tap picture is
                // hidden as soon as anything loads.
                mTapTagPic.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                super.onPageStarted(webview, url, overrideFavicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading(): " + url);
                mWasRedirection = true;
                redirectionUrl = url;
                // The listener hears of the redirection first, then loadUri also fires
                // onLoadOther, so one intercepted navigation yields two callbacks.
                mListener.onRedirection(Uri.parse(url));
                loadUri(Uri.parse(url));
                Log.d(TAG, "Loading: " + url);
                // Returning true stops the WebView from loading the URL itself, because loadUri
                // has already started that load.
                return true;
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                Log.d(TAG, "onPageFinished(): " + url);

                super.onPageFinished(webview, url);
                // Only a page reached through an intercepted navigation updates the labels, so a
                // plain showUri load leaves them as they were.
                if (mWasRedirection) {
                    mUrlTag.setText(mTagUri.toString());
                    mUrlTag.setVisibility(View.VISIBLE);
                    mUrlRedirect.setText(redirectionUrl);
                    mUrlRedirect.setVisibility(View.VISIBLE);
                    mWasRedirection = false;
                }
            }
        });
        return v;
    }

    /**
     * Reloads mTagUri, or the intro when it is null, without changing it.
     */
    public void refresh() {
        showUri();
    }

    public void showUri() {
        if (mTagUri == null) {
            loadIntro();
        } else {
            loadUri(mTagUri);
        }
    }

    public void showUri(Uri uri) {
        // Stored before loading, so null also clears the tag and later refreshes show the intro.
        mTagUri = uri;
        if (uri == null) {
            loadIntro();
        } else {
            loadUri(uri);
        }
    }

    public void loadIntro() {
        mWebView.loadUrl("file:///android_asset/tap_a_tag.html");
        mListener.onLoadIntro();
    }

    private void loadUri(Uri uri) {
        mWebView.loadUrl(uri.toString());
        mListener.onLoadOther();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a host without the listener fails before any load can call
        // it.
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

    public interface OnReloadListener {
        void onLoadIntro();

        void onLoadOther();

        void onRedirection(Uri redirection);
    }
}
