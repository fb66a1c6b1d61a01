/*
 * Hosts a two-page pager of child fragments: page 0 is a ShowWebFragment and page 1 is a
 * ShowUrlFragment. mFragments holds each page's fragment once the adapter has made or restored it.
 * showWeb, showUri and doRefresh call into those fragments. showWeb and showUri do nothing while
 * their page is not yet in the array. loadIntro is showWeb(null), which makes the web page load
 * its intro asset, and paging can be switched on or off through PaCompanionViewPager.
 */
package com.ralvelor.smr.pacompanion.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvelor.smr.pacompanion.R;
import com.ralvelor.smr.pacompanion.ui.view.PaCompanionViewPager;

public class TapTagFragment extends Fragment {

    /**
     * Sizes both mFragments and the adapter's page count.
     */
    private static final int NUM_PAGES = 2;
    private PaCompanionViewPager mPager;
    private Fragment[] mFragments;
    private int mCurrentPosition;
    private PaCompanionPagerAdapter mPagerAdapter;

    public static Fragment newInstance() {
        return new TapTagFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also made anew after a restore: instantiateItem fills it with the restored pages.
        mFragments = new Fragment[NUM_PAGES];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tap_tag, container, false);
        mPager = v.findViewById(R.id.companion_pager);
        mPagerAdapter = new PaCompanionPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        return v;
    }

    public void showWeb(Uri uriTag) {
        // Also switches the pager to page 0 so the loaded page is visible.
        if (mFragments[0] != null) {
            ((ShowWebFragment) mFragments[0]).showUri(uriTag);
            mPager.setCurrentItem(0);
        }
    }

    public void showUri(Uri uriTag, Uri uriRedirect) {
        // Updates page 1's fields without changing the visible page.
        if (mFragments[1] != null) {
            ((ShowUrlFragment) mFragments[1]).setGui(uriTag, uriRedirect);
        }
    }

    public void doRefresh() {
        // Acts on the page on screen.
        if (mPager.getCurrentItem() == 0) {
            ((ShowWebFragment) mFragments[0]).refresh();
        } else {
            ((ShowUrlFragment) mFragments[1]).refresh();
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        // Delegates to the custom pager, which decides how swiping is blocked.
        mPager.setPagingEnabled(pagingEnabled);
    }

    public void setCurrentItem(int page) {
        mPager.setCurrentItem(page);
    }

    public void loadIntro() {
        showWeb(null);
    }

    private class PaCompanionPagerAdapter extends FragmentPagerAdapter {

        PaCompanionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already held by the FragmentManager under this
            // page's tag, such as one restored after rotation, and only asks getItem for a new one
            // when none exists. Recording the result here keeps mFragments in step in both cases.
            Object fragment = super.instantiateItem(container, position);
            mFragments[position] = (Fragment) fragment;
            return fragment;
        }

        // Returns the fragment to display for this page
        @Override
        public Fragment getItem(int position) {
            // A cached fragment is reused; otherwise position 0 gets a ShowWebFragment and any
            // other position a ShowUrlFragment.
            Fragment f = mFragments[position];
            mCurrentPosition = position;
            if (f != null) {
                return f;
            } else if (position == 0) {
                mFragments[position] = new ShowWebFragment();
                return mFragments[position];
            } else {
                mFragments[position] = new ShowUrlFragment();
                return mFragments[position];
            }
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
