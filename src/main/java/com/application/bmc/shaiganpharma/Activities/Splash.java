package com.application.bmc.shaiganpharma.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity;

/**
 * Launcher. Login opens it after a successful sign-in (isft is then true). A signed-in user
 * (isLoginCheckeds) goes on to the home screen of the level: the day view for a rep ("rl6"),
 * the manager's day view for every other level. On a later start the user stays signed in
 * only if "Remember" was ticked (isLoginChecked); everyone else goes to Login.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedpreferences = getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        boolean signedIn = sharedpreferences.getBoolean("isLoginCheckeds", false);
        boolean firstStart = sharedpreferences.getBoolean("isft", false);
        boolean remember = sharedpreferences.getBoolean("isLoginChecked", false);

        Intent intent;
        if (signedIn && (firstStart || remember)) {
            sharedpreferences.edit().putBoolean("isft", false).commit();
            if (sharedpreferences.getString("lvlId", "").equals("rl6")) {
                intent = new Intent(Splash.this, DayViewActivity.class);
            } else {
                intent = new Intent(Splash.this, DayViewManagerActivity.class);
            }
        } else {
            intent = new Intent(Splash.this, Login.class);
        }
        startActivity(intent);
        finish();
    }
}
