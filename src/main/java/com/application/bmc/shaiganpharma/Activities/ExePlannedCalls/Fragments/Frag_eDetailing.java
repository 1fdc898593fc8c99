/*
 * Hosts a two-tab pager that shows the PDF reader on tab 0 and the video list (Frag_Videos) on tab
 * 1. onCreateView inflates the layout, installs the adapter on the ViewPager and then binds the
 * TabLayout to it. The tab labels come from the adapter's getPageTitle.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.application.bmc.shaiganpharma.R;
import com.google.android.material.tabs.TabLayout;

public class Frag_eDetailing extends Fragment {


    View rootView;
    public Frag_eDetailing() {
        // Required empty public constructor
    }


    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private static final String ARG_PARAM1 = "";
    private static final String ARG_PARAM2 = "";

    public static Frag_eDetailing newInstance(String param1, String param2) {
        Frag_eDetailing fragment = new Frag_eDetailing();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_e_detailing, container, false);
        tabLayout =  rootView.findViewById(R.id.tabs_obj);
        mViewPager =  rootView.findViewById(R.id.container_obj_details2);
        // With two pages, a limit of 2 keeps both pages alive, so switching tabs does not rebuild
        // the video list.
        mViewPager.setOffscreenPageLimit(2);
        setupViewPager(mViewPager);

        // Binding after the adapter is set lets the TabLayout create one tab per page using the
        // adapter's titles.
        tabLayout.setupWithViewPager(mViewPager);
        return rootView;
    }

    private void setupViewPager(ViewPager viewPager) {
        // This fragment's child fragment manager is passed, so the pages
        // belong to this fragment rather than the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }

    /**
     * getCount's value of 2 must match the cases in getItem and getPageTitle; any other position
     * returns null from both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * FragmentPagerAdapter asks for a page only when the child manager does not already hold
         * one for that position.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case  0:
                    return Frag_PdfReader.newInstance("PDF Files", "");
                case 1:
                    return Frag_Videos.newInstance("Videos", "");
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case  0:
                    return "PDF Files";

                case 1:
                    return "Videos";
            }
            return null;
        }
    }

}
