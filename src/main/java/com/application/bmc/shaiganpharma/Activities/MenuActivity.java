/*
 * The options menu and way back the saved lists and the new-doctor screens share: menu my7 with only
 * the signed-in user's name and the bottom-sheet menu left, and back to the day view for the level.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;
import com.application.bmc.shaiganpharma.R;

/**
 * Abstract base for screens that share one options menu and one way back; a subclass must call
 * super.onCreate before it reads sharedpreferences.
 */
public abstract class MenuActivity extends AppCompatActivity {
    /**
     * Opened in onCreate and null before that, so startDayView and the menu callbacks only work
     * once onCreate has run.
     */
    protected SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * "rl6" returns to the rep day view, every other level to the manager day view.
     */
    protected void startDayView() {
        // A missing lvlId reads as "", which is not "rl6", so it opens the manager day view.
        if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
            startActivity(new Intent(this, DayViewActivity.class));
        } else {
            startActivity(new Intent(this, DayViewManagerActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the level's day view before this screen finishes, rather than only closing it.
        startDayView();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, so a subclass that overrides onStop must call super to keep this
        // step.
        RefreshData.dismissDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my7, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides all eleven of these items; only the welcome title and the bottom-sheet entry stay
        // visible.
        menu.findItem(R.id.refresh).setVisible(false);
        menu.findItem(R.id.dayview).setVisible(false);
        menu.findItem(R.id.weather).setVisible(false);
        menu.findItem(R.id.sampledetails).setVisible(false);
        menu.findItem(R.id.unplan).setVisible(false);
        menu.findItem(R.id.att1).setVisible(false);
        menu.findItem(R.id.newdoctors).setVisible(false);
        menu.findItem(R.id.savedata).setVisible(false);
        menu.findItem(R.id.depots).setVisible(false);
        menu.findItem(R.id.about).setVisible(false);
        menu.findItem(R.id.logout).setVisible(false);
        // Without a stored username the welcome item keeps the title it was inflated with.
        if (sharedpreferences.contains("username")) {
            menu.findItem(R.id.welcome).setTitle(sharedpreferences.getString("username", null));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the bottom-sheet item is handled here; every other item goes to the default
        // handling.
        if (item.getItemId() == R.id.menubottom) {
            ExtraClass.BottomSheet(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
