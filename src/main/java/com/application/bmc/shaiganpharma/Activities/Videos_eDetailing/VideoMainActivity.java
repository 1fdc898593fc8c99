/*
 * Plays one bundled video full-screen, chosen by a numeric "videoId" string extra that indexes a
 * table of raw resource ids. Playback starts once the clip is prepared. The floating button stops
 * playback and swaps the window content for the VideosListActivity fragment.
 */
package com.application.bmc.shaiganpharma.Activities.Videos_eDetailing;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VideoMainActivity extends AppCompatActivity {
    VideoView videoView;
    String LINK = "http://techslides.com/demos/sample-videos/small.mp4";
    /**
     * Raw resource ids, indexed by the "videoId" extra. All five entries currently name the same
     * resource.
     */
    int[] videos = {
            R.raw.icipakistan,
            R.raw.icipakistan,
            R.raw.icipakistan,
            R.raw.icipakistan,
            R.raw.icipakistan
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_activity_main);
        videoView = (VideoView) findViewById(R.id.videoview);
        FloatingActionButton listButton = findViewById(R.id.list);

        String item = getIntent().getStringExtra("videoId");
        String VIDEO_URL = "android.resource" + "://" + getPackageName() + "/" + videos[Integer.parseInt(item)];

        // The listener is registered before the URI is set, so it is in place when loading
        // finishes and starts playback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                videoView.start();
            }
        });

        Uri video = Uri.parse(VIDEO_URL);
        videoView.setVideoURI(video);

        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before the fragment covers the window content, so the clip
                // does not keep playing underneath it.
                videoView.stopPlayback();
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new VideosListActivity()).commit();
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Asks RefreshData to dismiss its dialog whenever this screen stops.
        RefreshData.dismissDialog();
    }


}
