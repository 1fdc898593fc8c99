/*
 * Shows the eDetailing videos that can be played today and opens the chosen one in
 * VideoFullscreenActivity. The list appears in two places: inline in a RecyclerView, and in a
 * popup opened from the floating button. fillRecyclerView and showDialog each reload every row
 * from Database and apply the same filter. A row is kept only if today falls in its start–end
 * window, a file named after the last segment of its server path exists in the app's external
 * files directory, and its status is "100" or "0". If a date fails to parse, the error is written
 * with ExtraClass.Log and AlertForReport offers to send that day's log file. The Database is
 * created in onCreate, before onCreateView and the click handlers use it.
 */
package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.Activities.Database;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Adapters.VideoFileAdapter;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Models.VideoFilesModel;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.VideoFullscreenActivity;
import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.shaiganpharma.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Frag_Videos extends Fragment {
    private static final String ARG_PARAM1 = "";
    private static final String ARG_PARAM2 = "";
    View rootView;
    TextView hintText;
    VideoView videoView;
    /**
     * Holds the popup built by showDialog so that its item click can cancel it; each call to
     * showDialog replaces it.
     */
    AlertDialog dialog;
    AlertDialog dialog2;
    RecyclerView recyclerView;
    ConnectionDetector cd;
    SharedPreferences sharedpreferences;
    /**
     * Supplies the row labels for MyThumbnaildapter by position, so any list given to that adapter
     * must be no longer than this array.
     */
    String[] videosName = {};
    Boolean isInternetPresent = false;
    int[] videos = {};
    /**
     * Absolute local path of the most recently chosen video, written by both item-click handlers.
     */
    String filePaths = "";
    FloatingActionButton floatingActionButton;
    Database db;
    /**
     * These three dates are scratch values shared by fillRecyclerView and showDialog and
     * overwritten for every row checked.
     */
    Date startDate;
    Date endDate;
    Date currentDate;
    ImageView hintArrow;


    /**
     * Used by Frag_eDetailing's pager; the arguments go into a Bundle set on the fragment so they
     * survive recreation.
     */
    public static Frag_Videos newInstance(String param1, String param2) {
        Frag_Videos fragment = new Frag_Videos();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public Frag_Videos() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Created once here; every later use opens it, runs one query and closes it again.
        db=new Database(getActivity());
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.videos_activity_main, container, false);
        hintArrow=rootView.findViewById(R.id.arrow);
        videoView=rootView.findViewById(R.id.videoview);
        floatingActionButton=rootView.findViewById(R.id.list);
        hintText=rootView.findViewById(R.id.timerValue);
        recyclerView=rootView.findViewById(R.id.recyclerView);

        // The layout manager is attached before fillRecyclerView installs the adapter, because a
        // RecyclerView without one lays out no items.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        fillRecyclerView();


        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the raw table, before any date, file or status filter, so the popup
                // can still open with an empty list when rows exist but none pass.
                db.open();
                List<VideoFilesModel> videoFiles=db.getVideoFiles();
                db.close();
                if(videoFiles.size()==0)
                    Toast.makeText(getActivity(), "Please download files from menu", Toast.LENGTH_SHORT).show();
                else
                    showDialog("eDetailing Videos");
            }
        });

        return rootView;
    }
    /**
     * Rebuilds the inline list from the database and then leaves the hint visible only when
     * nothing passed the filter.
     */
    public void fillRecyclerView(){
        db.open();
        List<VideoFilesModel> videoFiles = db.getVideoFiles();
        // Filtered copy that is final so the click listener indexes the same list the adapter
        // shows.
        final List<VideoFilesModel> video_Files=new ArrayList<>();
        db.close();
        for (int i = 0; i < videoFiles.size(); i++) {

            // "MM/dd/yy" parses to midnight at the start of the day, so the end is moved to the
            // next midnight and a window from 01/01/24 to 01/31/24 admits times after 01/01 00:00
            // and before 02/01 00:00; the last day itself is included.
            SimpleDateFormat sdf= new SimpleDateFormat("MM/dd/yy");
            Calendar c = Calendar.getInstance();
        if(!videoFiles.equals(null)) {
            try {
                // The stored value is converted to text and parsed as MM/dd/yy; a two-digit year
                // such as "24" is placed within the century around now, giving 2024. Text in any
                // other form throws ParseException, and that row is skipped after the error is
                // reported.
                startDate = sdf.parse(String.valueOf(videoFiles.get(i).getStartDate()));
                Calendar endCal = Calendar.getInstance();
                endCal.setTime(sdf.parse(String.valueOf(videoFiles.get(i).getEndDate())));
                endCal.add(Calendar.DATE, 1);
                endDate = endCal.getTime();
                currentDate = c.getTime();
                if((currentDate.after(startDate) && currentDate.before(endDate))||
                        (currentDate.equals(startDate) && currentDate.equals(endDate))){
                String videoPathh=videoFiles.get(i).getServerFilePath();
                // The local name is everything after the last '/', so a server path ending in
                // "/media/intro.mp4" is looked for as "intro.mp4". A path with no '/' gives an
                // index of -1 + 1 = 0, so the whole path is used as the name.
                String Modifiedname = videoPathh.substring(videoFiles.get(i).getServerFilePath().lastIndexOf('/') + 1);
                File file = new File(getActivity().getExternalFilesDir(null) + File.separator + Modifiedname);
                if (file.exists()) {

                    // Only rows whose status text is exactly "100" or "0" are listed; any other
                    // status hides a file even if it is on disk.
                    if(videoFiles.get(i).getStatus().equals("100")||videoFiles.get(i).getStatus().equals("0"))
                        video_Files.add(videoFiles.get(i));
                }
            }
            }
            catch (ParseException e) {
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                Calendar c1 = Calendar.getInstance();
                // Joins every stack frame into one string for the log entry below.
                String loop = loopToStackTrace(e, "");

                ExtraClass.Log(" <<<" + "DateTime : " + format.format(c1.getTime()) +
                        "\n" + ", Screen : " + "Frag_Videos" +
                        "\n" + ", Error : " + e.getMessage() +
                        "\n" + ", Line:" + loop +
                        "\n" + ", StackTrace : " + Arrays.toString(e.getStackTrace()) +
                        "\n\n>>> ", getActivity());
                e.printStackTrace();
                // The report prompt is shown on the UI thread and the loop goes on with the next
                // row, so several bad rows raise several prompts.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        AlertForReport("An unwanted exception has occured use send button to report the issue");
                    } });
            }
        }
        }
        if(video_Files.size()==0)
            hintText.setVisibility(View.VISIBLE);
        else
            hintText.setVisibility(View.GONE);
        VideoFileAdapter videoFileAdapter=new VideoFileAdapter(getActivity(),null,video_Files);
        recyclerView.setAdapter(videoFileAdapter);
        videoFileAdapter.setOnItemClickListener(new VideoFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The arrow pointing to the list is hidden once a video has been chosen.
                hintArrow.setVisibility(View.INVISIBLE);
                String videoPath=video_Files.get(position).getServerFilePath();
                String Modifiedname = videoPath.substring(video_Files.get(position).getServerFilePath().lastIndexOf('/') + 1);
                File file = new File(getActivity().getExternalFilesDir(null)+File.separator+Modifiedname);
                filePaths=getActivity().getExternalFilesDir(null)+File.separator+Modifiedname;
                Intent video=new Intent(getActivity(),VideoFullscreenActivity.class);
                video.putExtra("VideoPath",filePaths);
                video.putExtra("videoId",video_Files.get(position).getId());
                // The inline list passes the row id and duration along with the path; the popup's
                // handler passes only the path.
                video.putExtra("videoDuration",(video_Files.get(position).getDuration()));
                startActivity(video);

            }
        });


    }
    /**
     * Uses the same filter as fillRecyclerView, repeated on fresh database rows, and shows the
     * result in a dialog titled popupName.
     */
    void showDialog(final String popupName) {
        // get video files from database
        db.open();
        List<VideoFilesModel> videoFiles = db.getVideoFiles();
        final List<VideoFilesModel> video_Files=new ArrayList<>();
        db.close();
        for (int i = 0; i < videoFiles.size(); i++) {
            SimpleDateFormat sdf= new SimpleDateFormat("MM/dd/yy");
            Calendar c = Calendar.getInstance();
            if(!videoFiles.equals(null)) {
                try {
                    startDate = sdf.parse(String.valueOf(videoFiles.get(i).getStartDate()));
                    Calendar endCal = Calendar.getInstance();
                    endCal.setTime(sdf.parse(String.valueOf(videoFiles.get(i).getEndDate())));
                    endCal.add(Calendar.DATE, 1);
                    endDate = endCal.getTime();
                    currentDate = c.getTime();
                    if((currentDate.after(startDate) && currentDate.before(endDate))||
                            (currentDate.equals(startDate) && currentDate.equals(endDate))){
                        String videoPath=videoFiles.get(i).getServerFilePath();
                        String Modifiedname = videoPath.substring(videoFiles.get(i).getServerFilePath().lastIndexOf('/') + 1);
                        File file = new File(getActivity().getExternalFilesDir(null) + File.separator + Modifiedname);
                        if (file.exists()) {
                            if(videoFiles.get(i).getStatus().equals("100")||videoFiles.get(i).getStatus().equals("0"))
                                video_Files.add(videoFiles.get(i));
                        }
                    }
                }
                catch (ParseException e) {
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar c1 = Calendar.getInstance();
                    String loop = loopToStackTrace(e, "");

                    ExtraClass.Log(" <<<" + "DateTime : " + format.format(c1.getTime()) +
                            "\n" + ", Screen : " + "Frag_Videos" +
                            "\n" + ", Error : " + e.getMessage() +
                            "\n" + ", Line:" + loop +
                            "\n" + ", StackTrace : " + Arrays.toString(e.getStackTrace()) +
                            "\n\n>>> ", getActivity());
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            AlertForReport("An unwanted exception has occured use send button to report the issue");
                        } });
                }
            }
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent because the dialog provides the container when setView attaches
        // it.
        View subView = inflater.inflate(R.layout.activity_videos_list, null);

        RecyclerView video_listView = subView.findViewById(R.id.listView);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        video_listView.setLayoutManager(layoutManager);
        VideoFileAdapter videoFileAdapter=new VideoFileAdapter(getActivity(),null,video_Files);
        video_listView.setAdapter(videoFileAdapter);
        videoFileAdapter.setOnItemClickListener(new VideoFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                hintArrow.setVisibility(View.INVISIBLE);


                String videoPath=video_Files.get(position).getServerFilePath();
                String Modifiedname = videoPath.substring(video_Files.get(position).getServerFilePath().lastIndexOf('/') + 1);
                File file = new File(getActivity().getExternalFilesDir(null)+File.separator+Modifiedname);
                filePaths=getActivity().getExternalFilesDir(null)+File.separator+Modifiedname;
                Intent video=new Intent(getActivity(),VideoFullscreenActivity.class);
                video.putExtra("VideoPath",filePaths);
                startActivity(video);
                // dialog is assigned by builder.show() below before any item can be tapped, so it
                // refers to this popup.
                dialog.cancel();

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(popupName);
        builder.setView(subView);
        builder.create();

        // show() builds and displays the dialog, and the returned instance is the one the item
        // click cancels.
        dialog = builder.show();
    }

    /**
     * Plays the file in the embedded VideoView with standard media controls. Playback starts only
     * once the player reports it is prepared, and the background is then cleared so the video
     * frame is not hidden behind it.
     */
    public void playVideo(String path) {

        videoView.setVideoPath(path);
        MediaController mc = new MediaController(getActivity());
        videoView.setMediaController(mc);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.requestFocus();
                videoView.start();
                videoView.setBackgroundDrawable(null);
            }
        });
       videoView.getKeepScreenOn();
    }
    /**
     * Array adapter that reuses a recycled row view when given one and labels it from videosName
     * at the same position.
     */
    public class MyThumbnaildapter extends ArrayAdapter<String> {
        public MyThumbnaildapter(Context context, int resource, String[] list) {

            super(context, resource, list);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.videoslist_row, parent, false);
            }
            TextView filepath = (TextView) convertView.findViewById(R.id.FilePath);
            filepath.setText(videosName[position]);
            return convertView;
        }

    }
    /**
     * Shows a prompt that cannot be dismissed by back or outside taps; its only button, Send, is
     * the way to close it. Send looks for ShaiganLogs/Logs_<ddMMyyyy>.log under the external cache
     * directory and creates the folder and file if they are missing. It then passes that one file
     * to ExtraClass.sendReport, and any exception along the way shows a toast instead.
     */
    public void AlertForReport(String msg) {

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Create external directory if not exists
                            File folder = new File(getActivity().getExternalCacheDir() + "/ShaiganLogs");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            String myDate = new SimpleDateFormat("ddMMyyyy").format(new Date());

                            String FileName = "Logs_" + myDate + ".log";

                            File yourFile = new File(folder.getPath() + File.separator + FileName);

                            if (!yourFile.exists()) {
                                // Create the log file
                                ExtraClass.Log("", getActivity());
                            }

                            List<String> filePath = new ArrayList<String>();
                            // Create .log file attachments list
                            filePath.add(yourFile.getAbsolutePath());

                            // Send log file as a report
                            ExtraClass.sendReport(getActivity(), "Shaigan Android Application Log of " + myDate, "find the attached log file", filePath);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error to show Report Dialog", Toast.LENGTH_LONG).show();
                        }

                    }
                });
        alertDialog.show();

    }

    /**
     * Appends each stack frame to loop on its own line and returns the result; an empty trace
     * returns loop unchanged.
     */
    public String loopToStackTrace(Exception e, String loop) {

        for (int s = 0; s < e.getStackTrace().length; s++) {
            loop += "\n" + e.getStackTrace()[s];

        }
        return loop;
    }
}
