/*
 * Plays a video file named by the launching Intent in a full-screen VideoView and, when the user
 * backs out, saves how far they watched to the local database. onCreate binds the view, opens a
 * Database helper and calls playVideo, which reads the "VideoPath", "videoId" and "videoDuration"
 * extras and starts playback once the player is prepared. Showing and hiding the system bars and
 * action bar happens in two phases through one shared Handler: each of hide and show cancels the
 * other's pending second phase before posting its own, so a burst of taps ends in the state of the
 * last tap. onBackPressed depends on playVideo having run, because it saves the id and duration
 * captured there together with the current playback position.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoEDetailFileRecordModel;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoFullscreenActivity extends AppCompatActivity {
    /**
     * Set to true in the prepared callback once the media is loaded; nothing in this class sets it
     * back to false.
     */
    boolean running;

    VideoView videoView;

    /**
     * Copied from the "videoId" extra in playVideo and written unchanged into the watch record on
     * back press; null if the extra is absent.
     */
    String videoId;

    /**
     * Copied from the "videoDuration" extra and stored as given, so it keeps whatever units and
     * format the caller used.
     */
    String vidDurtion;

    Database db;

    /**
     * Whole seconds watched, found on back press by integer division of the position in
     * milliseconds, e.g. 65400 ms gives 65.
     */
    int timeDuration;

    private static final boolean AUTO_HIDE = true;
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    /**
     * Gap in milliseconds between the first and second phase of both hide and show.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    /**
     * One handler carries all three runnables, so removeCallbacks on it can cancel a pending phase
     * posted by the opposite action.
     */
    private final Handler mHideHandler = new Handler();
    private View mContentView;
    /**
     * Second phase of hiding: sets immersive flags on the video view so the status and navigation
     * bars disappear; sticky immersive mode hides bars again on its own after the user swipes them
     * in.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {

            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
    private View mControlsView;
    /**
     * Second phase of showing, run after the layout flags were restored, which brings the action
     * bar back.
     */
    private final Runnable mShowPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };
    /**
     * True while the bars are treated as shown; toggle reads it to choose between hide and show,
     * and onCreate starts it at true so the first tap hides.
     */
    private boolean mVisible;
    /**
     * Wraps hide so delayedHide can post it and cancel an earlier pending post.
     */
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_fullscreen);

        mVisible = true;

        videoView = findViewById(R.id.videoView);
        db = new Database(this);

        // Must come after videoView is bound, because playVideo attaches the path, controller and
        // listeners to it.
        playVideo();

        // Set up the user interaction to manually show or hide the system UI.
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been created.
        delayedHide(100);
    }

    /**
     * Flips between the two states using mVisible, which hide and show update at once rather than
     * after their delayed phase.
     */
    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * First phase hides the action bar and sets the window fullscreen flag at once; a pending show
     * phase is cancelled so it cannot bring the action bar back after the immersive flags land.
     */
    @SuppressLint("InlinedApi")
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mVisible = false;

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Clears the hide-navigation and fullscreen visibility flags so the bars return, keeping the
     * layout flags so the video does not shift; a pending hide phase is cancelled first.
     */
    @SuppressLint("InlinedApi")
    private void show() {
        // Show the system bar
        videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVisible = true;

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Removing before posting leaves a single pending hide timed from the latest call;
     * onPostCreate uses 100 ms.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * A missing "VideoPath" extra passes null to the view. Only errors thrown while setting up are
     * caught here; they are logged with a timestamp through ExtraClass.Log and reported in an
     * error dialog, while failures during later playback do not reach this catch.
     */
    public void playVideo(){
        try {

            Intent intent = getIntent();
            String path = intent.getStringExtra("VideoPath");
            videoId = intent.getStringExtra("videoId");
            vidDurtion = intent.getStringExtra("videoDuration");

            videoView.setVideoPath(path);

            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);

            // Focus and playback start inside the prepared callback, after the media has finished
            // loading.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // the video is ready, so mark it as running and start playback
                    videoView.requestFocus();
                    running = true;

                    videoView.getDuration();

                    videoView.start();


                }
            });

            videoView.getKeepScreenOn();

            // Any generic motion event, such as from a mouse or joystick, locks the screen to
            // sensor-driven landscape; returning false leaves the event to other handlers.
            videoView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
                @Override
                public boolean onGenericMotion(View v, MotionEvent ev) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    return false;
                }
            });

        }
        catch (Exception e) {
            ExtraClass.Log("---DateTime : " +new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) +"\nScreen : VideoFullScreenActivity\nError : "+e.getMessage()+"\nStackTrace : "+Arrays.toString(e.getStackTrace()) +"\n\n", this);
            // The dialog is posted through runOnUiThread so it is built on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertForReport("Error");
                }
            });
            e.printStackTrace();
        }

    }

    /**
     * Saves one watch record before leaving: opens the database, reads the position in
     * milliseconds, converts it to whole seconds, inserts the id, declared duration and seconds as
     * strings, then closes. For example a position of 12999 ms is stored as "12". super runs last
     * so the view still holds its position when read.
     */
    @Override
    public void onBackPressed() {

        VideoEDetailFileRecordModel videoEDetailFileRecordModel= new VideoEDetailFileRecordModel();
        db.open();
        int currentPosition = videoView.getCurrentPosition();
        timeDuration = currentPosition /1000;

        videoEDetailFileRecordModel.setVideoid(videoId);
        videoEDetailFileRecordModel.setVideoduration(vidDurtion);
        videoEDetailFileRecordModel.setTimeduration(String.valueOf(timeDuration));
        db.insertVideoFilesRecord(videoEDetailFileRecordModel);
        db.close();

        super.onBackPressed();
    }


    public void testPlay(){
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri uri = Uri.parse("/storage/emulated/0/Android/data/com.application.bmc.rbechelon/files/13_Move to RBeat_1_9_2017.mp4");
            videoView.setMediaController(mediaController);

            videoView.setVideoURI(uri);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                public void onPrepared(MediaPlayer mp)
                {
                    mp.start();
                    mp.pause();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    videoView.setVideoPath("/storage/emulated/0/Android/data/com.application.bmc.rbechelon/files/13_Move to RBeat_1_9_2017.mp4");
                    videoView.start();
                }
            });
        }
        catch (Exception e) {
            ExtraClass.Log("---DateTime : " +new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Calendar.getInstance().getTime()) +"\nScreen : VideoFullScreenActivity\nError : "+e.getMessage()+"\nStackTrace : "+Arrays.toString(e.getStackTrace()) +"\n\n", this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertForReport("Error");
                }
            });
            e.printStackTrace();
        }
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {

                videoView.start();
            }
        });

        videoView.getKeepScreenOn();

        videoView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent ev) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                return false;
            }
        });


    }

    /**
     * Shows a non-cancelable dialog whose only button mails the current day's log file through
     * ExtraClass.sendReport. It makes the log folder under the external cache directory if needed,
     * builds the name as "Logs_" plus the date in ddMMyyyy form plus ".log", and calls
     * ExtraClass.Log with an empty message when that file does not exist yet. Any exception on
     * this path shows a long toast.
     */
    public void AlertForReport(String Message) {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setMessage(Message)
                .setPositiveButton("Send Report", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            File logFilePath = new File(getExternalCacheDir() + "/ShaiganLogs");
                            if (logFilePath.exists() == false) {
                                logFilePath.mkdirs();
                            }
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
                            String date = simpleDateFormat.format(new Date());
                            String fileName = "Logs_" + date + ".log";
                            File file = new File(logFilePath.getPath() + File.separator + fileName);
                            if (file.exists() == false) {
                                ExtraClass.Log("", VideoFullscreenActivity.this);
                            }
                            List<String> filepath = new ArrayList<>();
                            filepath.add(file.getAbsolutePath());
                            ExtraClass.sendReport(VideoFullscreenActivity.this, "Shaigan Android Application Log of " + date, "find the attached log file", filepath);
                        } catch (Exception e) {
                            Toast.makeText(VideoFullscreenActivity.this, "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Dismisses any dialog held by RefreshData each time the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RefreshData.dismissDialog();
    }


}
