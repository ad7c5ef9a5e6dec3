package com.renrarel.inspirify.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renrarel.inspirify.ui.MainFragment;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/
 * pages. There are 6 sections - feed and various categories.
 * We serve here one instance of mainFragment per page
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keep track of current fragment
     **/
    private MainFragment mCurrentFragment;


    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * Getting the fragment currently shown to user
     *
     * @return MainFragment Main fragment being open
     **/
    public MainFragment getCurrentFragment() {
        return mCurrentFragment;

    }

    /**
     * Method on currently visible display, so that reference is there right away for setting data
     *
     * @param container
     * @param position
     * @param object
     **/
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Every page is a MainFragment, so the cast holds. The reference is refreshed on each page
        // change, before the pager finishes its own handling.
        mCurrentFragment = (MainFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return MainFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // There are 6 sections including the feed
        return 6;
    }


}
