/*
 * Shows an empty video view with a hint pointing at a floating button. Pressing the button opens a
 * dialog that lists the clip titles through a small ArrayAdapter subclass. Picking a row hides the
 * hint, loads the clip at the same position into the video view with playback controls, and closes
 * the dialog. Titles and raw resource ids are kept in two parallel arrays. The row position is the
 * only link between them.
 */
package com.application.bmc.shaiganpharma.Activities.Videos_eDetailing;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VideosListActivity extends Fragment {

    /**
     * The title at position i describes the clip in videos[i], so both arrays must keep the same
     * length and order.
     */
    String videosName[] = {
            "BMC Solution CRM",
            "ICI Pakistan",
            "Early detection is the best prevention. ICI",
            "Animated 1",
            "Animated 2",
    };

    int [] videos = {
            R.raw.icipakistan,
            R.raw.icipakistan,
            R.raw.icipakistan,
            R.raw.icipakistan,
            R.raw.icipakistan
    };




    TextView hintText;
    ImageView hintArrow;
    View rootView;
    VideoView videoView;
    SharedPreferences sharedpreferences;
    AlertDialog dialog,dialog2;
    FloatingActionButton floatingActionButton;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment .
     */
    public static VideosListActivity newInstance(String param1, String param2) {
        VideosListActivity fragment = new VideosListActivity();
        Bundle args = new Bundle();
        args.putString("", param1);
        args.putString("", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public VideosListActivity() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.videos_activity_main, container, false);
        // The hint text and arrow guide the user to the list button and are hidden once a clip is
        // chosen.
        hintText = rootView.findViewById(R.id.timerValue);
        hintArrow = rootView.findViewById(R.id.arrow);
        videoView = (VideoView) rootView.findViewById(R.id.videoview);
        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.list);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("eDetailing Videos");
            }
        });
        return rootView;
    }


    /**
     * Builds a new picker on every call. The dialog field is overwritten with the newest dialog,
     * which is the one the row handler dismisses.
     */
    void showDialog(String title) {
        View myView = LayoutInflater.from(getActivity()).inflate(R.layout.videos_list_dialog, null);
        final ListView lv = (ListView) myView.findViewById(R.id.listView);
        lv.setAdapter(new MyThumbnaildapter(getActivity(), R.layout.row, videosName));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The third parameter is the row position despite its name, and it indexes the videos
            // array directly. For example, tapping the second row plays videos[1].
            public void onItemClick(AdapterView<?> av, View v, int id, long i) {
                hintText.setVisibility(View.INVISIBLE);
                hintArrow.setVisibility(View.INVISIBLE);
                playVideo(id);
                dialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(myView);
        builder.create();
        // show() creates and displays its own dialog, and that instance is the one kept for
        // dismissal.
        dialog = builder.show();
    }

    /**
     * Builds an android.resource path from the package name and the raw id. The id must be from 0
     * to 4 or the array access throws. Each call attaches a new MediaController, and start waits
     * for preparation.
     */
    public void playVideo(int id){
        String VIDEO_URL = "android.resource" + "://" + getActivity().getPackageName() + "/" + videos[id];
        videoView.setVideoPath(VIDEO_URL);
        MediaController controller = new MediaController(getActivity());
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                videoView.start();

                // The background is cleared once the clip is prepared, so it no longer covers the
                // video frames.
                videoView.setBackgroundDrawable(null);

            }
        });
    }

    /**
     * Reuses the recycled row when the list supplies one and otherwise inflates videoslist_row. It
     * fills the FilePath text from videosName by position. The layout id passed to the constructor
     * is not used by this getView.
     */
    public class MyThumbnaildapter extends ArrayAdapter<String> {
        public MyThumbnaildapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = getActivity().getLayoutInflater();
                row = inflater.inflate(R.layout.videoslist_row, parent, false);
            }
            TextView tv = (TextView) row.findViewById(R.id.FilePath);
            tv.setText(videosName[position]);
            return row;
        }
    }

}
