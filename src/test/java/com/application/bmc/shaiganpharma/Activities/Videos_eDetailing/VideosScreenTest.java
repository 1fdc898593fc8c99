/*
 * Opens the video host screen with videoId "0" and taps its list button, which puts
 * VideosListActivity into the activity's content container. The test then opens the dialog of
 * video names, picks the second one, and checks that the dialog closes, the timer is hidden and
 * the player is pointed at the raw video resource.
 */
package com.application.bmc.shaiganpharma.Activities.Videos_eDetailing;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class VideosScreenTest extends ServerTestSupport {

    @Test
    public void theListButtonShowsTheVideoListWhichPlaysThePickedVideo() {
        Intent start = new Intent(app, VideoMainActivity.class).putExtra("videoId", "0");
        VideoMainActivity host = Robolectric.buildActivity(VideoMainActivity.class, start).setup().get();
        host.findViewById(R.id.list).performClick();
        ShadowLooper.idleMainLooper();
        // The fragment can be looked up only after the looper has run the transaction that the
        // list button queued.
        VideosListActivity list = (VideosListActivity) host.getSupportFragmentManager().findFragmentById(android.R.id.content);

        list.getView().findViewById(R.id.list).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView names = dialog.findViewById(R.id.listView);
        assertEquals(5, names.getAdapter().getCount());
        // Picks position 1, the second of the five names.
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, list.getView().findViewById(R.id.timerValue).getVisibility());
        VideoView player = list.getView().findViewById(R.id.videoview);
        // The expected path is built from the android.resource scheme, the package name and the
        // raw resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.icipakistan,
                Shadows.shadowOf(player).getVideoPath());
    }
}
