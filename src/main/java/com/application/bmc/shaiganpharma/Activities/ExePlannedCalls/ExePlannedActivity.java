/*
 * Host of a doctor call, planned (started from a Dv_Adapter row with the row's extras) or
 * unplanned (started from the bottom sheet with no extras). It shows four tabs in a ViewPager:
 * the call form Frag_Planned, Frag_eDetailing (PDF and video pages), Frag_Survey and
 * Frag_expense. The fragments read what they need themselves: Frag_Planned takes the row's
 * extras from getActivity().getIntent() and ExtraClass.isplanned/isSingle, and Frag_expense reads
 * Frag_Planned.date1. The toolbar carries the shared menu "my", whose menubottom item opens
 * ExtraClass.BottomSheet. Back returns to the day view of the user's level.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Survey;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_eDetailing;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_expense;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.tabs.TabLayout;

public class ExePlannedActivity extends AppCompatActivity {

    Toolbar mToolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exe_planned);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("Call Execution");
        tabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.container);
        // A limit of 3 keeps all four pages alive. Frag_Planned reads the planned-call extras and
        // clears ExtraClass.isplanned only when its view is first created, so its view must not be
        // destroyed and rebuilt while the user visits the other tabs.
        mViewPager.setOffscreenPageLimit(3);
        setupViewPager(mViewPager);
        tabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Order must match getPageTitle and getCount. The call form comes first, so its static
            // date1 exists before Frag_expense reads it.
            switch (position) {
                case 0:
                    return Frag_Planned.newInstance("Call", "");
                case 1:
                    return Frag_eDetailing.newInstance("E-Detailing", "");
                case 2:
                    return Frag_Survey.newInstance("Survey", "");
                case 3:
                    return Frag_expense.newInstance("Expense", "");
            }
            // Never reached while getCount returns 4.
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Call";
                case 1:
                    return "E-Detailing";
                case 2:
                    return "Survey";
                case 3:
                    return "Expense";
            }
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Only menubottom (and whatever the menu shows itself) stays; navigation goes through the
        // bottom sheet.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menubottom:
                ExtraClass.BottomSheet(ExePlannedActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // "rl6" (rep) goes back to DayViewActivity; any other level, or none, to
        // DayViewManagerActivity. This screen is finished either way.
        String position = sharedpreferences.getString("lvlId", "");
        if (!position.equals("rl6")) {
            startActivity(new Intent(ExePlannedActivity.this, DayViewManagerActivity.class));
            finish();
        } else {
            startActivity(new Intent(ExePlannedActivity.this, DayViewActivity.class));
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }
}
