/*
 * Shows a full-screen map dialog with a location and its distance from a doctor's stored
 * coordinates, and lets the user confirm, cancel or switch to the live location. The fragment
 * arguments supply the doctor's "id-name" string, both coordinate pairs, a mock flag and a package
 * list. onCreateView computes the distance and range status, then onMapReady places the marker and
 * wires the yes, no and refresh buttons. Confirming closes the dialog and broadcasts
 * "Updatedetailadmins" inside this app with the chosen coordinates. Live-location callbacks store
 * coordinates and extras in fields that replacement yes handlers read later, after
 * fakeCallDetection recomputes the mock flag and package list.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MapsActivity extends DialogFragment
        implements OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener {
    public static final String TAG = "FullScreenDialog";
    SupportMapFragment mapFragment;
    /**
     * Location extras from the latest live fix, kept so a later yes click can read its
     * "mockLocation" flag.
     */
    Bundle extras;
    /**
     * Latest live coordinates, written by the refresh button or the location-change listener and
     * copied into the fromfragplann fields on confirm.
     */
    public double longitude;
    public double latitude;
    LatLng sydney;
    Button no, yes;
    public boolean isMockEnables;
    ImageView locationrefresh;
    public String applicationPackages;
    /**
     * Packages found requesting ACCESS_MOCK_LOCATION; fakeCallDetection joins them into
     * applicationPackages.
     */
    ArrayList appsMain;
    private GoogleMap mMap;
    View view;

    /**
     * Coordinates being confirmed: first read from the "Lati"/"Longi" arguments, then overwritten
     * by a confirmed live location.
     */
    public double fromfragplannlatitude;
    public double fromfragplannlongitude;

    //UI
    TextView drNameTV, drIDTV, drDistanceTV, drRangeStatusTV;
    DecimalFormat decimalFormat ;
    /**
     * Either "In-Range" or "Out of Range", set by showDistanceFromDoctor and sent with the
     * broadcast.
     */
    String rangeStatus;
    float distanceFromDoctor;
    SharedPreferences sharedPreferences;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Uses the full-screen style so the dialog covers the whole screen rather than floating.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        try {
            // A view kept from an earlier creation is detached from its old parent before a new
            // one is inflated.
            if (view != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null)
                    parent.removeView(view);
            }
            view = inflater.inflate(R.layout.activity_maps, container, false);
            // The map is a nested fragment declared in the layout, so it is looked up through the
            // child fragment manager; onMapReady runs later, once the map loads.
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            yes = view.findViewById(R.id.yes);
            no = view.findViewById(R.id.no);
            locationrefresh = view.findViewById(R.id.getLocation);

            // UI
            drNameTV = view.findViewById(R.id.drName);
            drIDTV = view.findViewById(R.id.drID);
            drDistanceTV = view.findViewById(R.id.distance);
            drRangeStatusTV = view.findViewById(R.id.range);
            sharedPreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

            // DoctorName must look like "id-name": "42-X" shows ID "42" and name "X". Without a
            // dash, index 1 throws and the catch below closes the dialog.
            drNameTV.setText(getArguments().getString("DoctorName").split("-")[1]);
            drIDTV.setText(getArguments().getString("DoctorName").split("-")[0]);
            fromfragplannlatitude = getArguments().getDouble("Lati");
            fromfragplannlongitude = getArguments().getDouble("Longi");
            // Groups thousands and keeps at most one decimal, hiding the separator when there is
            // none: 1234.56 shows as "1,234.6" and 250.0 as "250" in an English locale.
            decimalFormat = new DecimalFormat("#,###,###,##0.#");
            decimalFormat.setDecimalSeparatorAlwaysShown(false);

            // Runs after the coordinates and formatter are set, because it reads both.
            showDistanceFromDoctor();


            isMockEnables = getArguments().getBoolean("isMock");
            applicationPackages = getArguments().getString("ApplicationPackages");

        } catch (Exception e) {
            // Any failure while building the view, such as missing arguments, closes the dialog
            // instead of showing it half filled.
            getActivity().getSupportFragmentManager().popBackStack();
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Measures the distance from fromfragplannlatitude/longitude to the doctor's stored
     * coordinates and shows it with the range status.
     */
    private void showDistanceFromDoctor() {
        // calculated distance from doctor.latitude, doctor.longitude
        Location locationA = new Location("");
        // Missing arguments here read as 0.0 rather than failing.
        locationA.setLatitude(getArguments().getDouble("drLati"));
        locationA.setLongitude(getArguments().getDouble("drLongi"));

        Location locationB = new Location("");
        locationB.setLatitude(fromfragplannlatitude);
        locationB.setLongitude(fromfragplannlongitude);

        // Distance in metres from the given location to the doctor's stored coordinates, not from
        // the live map location. Missing "drLati"/"drLongi" arguments read as 0.0, so the distance
        // is measured to 0,0.
        distanceFromDoctor = locationB.distanceTo(locationA);

        // setting dist from doctor
        drDistanceTV.setText(decimalFormat.format(distanceFromDoctor)+"m");

        // check in range
        if(checkInRange(distanceFromDoctor)){
            rangeStatus = "In-Range";
            drRangeStatusTV.setText("In-Range");

        } else {
            rangeStatus = "Out of Range";
            drRangeStatusTV.setText("Out of Range");

        }
    }

    private boolean checkInRange(float distance){
        // The radius comes from shared preferences and defaults to 0, in which case no distance
        // counts as in range because distances are never negative.
        int contactradius = sharedPreferences.getInt("ContactRadius", 0);
        // Strict comparison: with a radius of 100, a distance of 99.5 is in range but exactly 100
        // is not.
        return distance < contactradius;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the nested map fragment along with this view. commitAllowingStateLoss lets the
        // removal proceed even after state has been saved, where commit() would throw.
        if (mapFragment != null)
            getChildFragmentManager().beginTransaction().remove(mapFragment).commitAllowingStateLoss();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without either location permission the method returns here, so none of the three buttons
        // gets a click listener.
        if ((ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }

        // Add a marker at the passed location and move the camera
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationButtonClickListener(this);

        LatLng lng = new LatLng(fromfragplannlatitude, fromfragplannlongitude);
        // Marks the passed coordinates, not the live location, and zooms to street level (15).
        mMap.addMarker(new MarkerOptions().position(lng).title("Your location"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popBackStack is asynchronous, so getActivity() stays usable for the rest of this
                // handler.
                getActivity().getSupportFragmentManager().popBackStack();
                Intent intent = new Intent("Updatedetailadmins");
                // Limits the broadcast to receivers in this app's own package.
                intent.setPackage(getActivity().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Lati", fromfragplannlatitude);
                intent.putExtra("Longi", fromfragplannlongitude);
                intent.putExtra("isMock",isMockEnables);
                intent.putExtra("ApplicationPackages",applicationPackages);
                // Sends the distance and status computed in onCreateView for the passed
                // coordinates.
                intent.putExtra("distanceFromDoctor",distanceFromDoctor);
                intent.putExtra("rangeStatus",rangeStatus);
                getActivity().sendBroadcast(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without broadcasting anything.
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        locationrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If no location fix exists yet, getMyLocation returns null and the call
                    // throws; the catch then leaves the map and the yes handler unchanged.
                    latitude = mMap.getMyLocation().getLatitude();
                    longitude = mMap.getMyLocation().getLongitude();
                    // A coordinate of exactly 0 is treated as no fix, so nothing changes in that
                    // case.
                    if (latitude != 0 && longitude != 0) {
                        // Removes the earlier marker so only the refreshed position is shown.
                        mMap.clear();
                        LatLng sydney = new LatLng(latitude, longitude);
                        mMap.addMarker(new MarkerOptions().position(sydney).title("Your location"));
                        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(sydney, 15);
                        mMap.animateCamera(yourLocation);

                        extras = mMap.getMyLocation().getExtras();
                        boolean isFromMockProvider = mMap.getMyLocation().isFromMockProvider();
                        String provider = mMap.getMyLocation().getProvider();

                        // This replaces the first "yes" handler. From here on, confirming sends
                        // the refreshed coordinates with "distanceFromDoctor" and "rangeStatus"
                        // recomputed for them.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // From Android M on, the mock flag comes from the stored fix's
                                // "mockLocation" extra. On older versions the flag is left for
                                // fakeCallDetection to set from system settings.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    boolean isMock = extras != null &&
                                            extras.getBoolean("mockLocation", false);

                                    isMockEnables = isMock;
                                }

                                // Must run after isMockEnables is set, because it branches on that
                                // flag, and before the broadcast, because it rewrites
                                // applicationPackages.
                                fakeCallDetection();
                                fromfragplannlatitude = latitude;
                                fromfragplannlongitude = longitude;
                                // Recomputes distance and range status only after the live
                                // coordinates are copied in, so the broadcast matches them.
                                showDistanceFromDoctor();
                                getActivity().getSupportFragmentManager().popBackStack();
                                Intent intent = new Intent("Updatedetailadmins");
                                intent.setPackage(getActivity().getPackageName());
                                intent.putExtra("Lati", fromfragplannlatitude);
                                intent.putExtra("Longi", fromfragplannlongitude);
                                intent.putExtra("isMock",isMockEnables);
                                intent.putExtra("ApplicationPackages",applicationPackages);
                                intent.putExtra("distanceFromDoctor",distanceFromDoctor);
                                intent.putExtra("rangeStatus",rangeStatus);
                                getActivity().sendBroadcast(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, for example going to the background, closes the dialog.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onMyLocationButtonClick() {

        // Each button click registers a new listener, replacing any earlier one. From then on,
        // every location change re-marks the map and swaps in a new yes handler.
        mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (location != null) {
                    try {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        if (latitude != 0 && longitude != 0) {
                            mMap.clear();
                            sydney = new LatLng(latitude, longitude);
                            mMap.addMarker(new MarkerOptions().position(sydney).title("Your location"));

                            extras = location.getExtras();
                            boolean isFromMockProvider = location.isFromMockProvider();
                            String provider = location.getProvider();

                            // This handler does not call showDistanceFromDoctor, and its broadcast
                            // carries no "distanceFromDoctor" or "rangeStatus" extras.
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        boolean isMock = extras != null &&
                                                extras.getBoolean("mockLocation", false);

                                        isMockEnables = isMock;
                                    }

                                    // Runs after the mock flag is updated and before the broadcast
                                    // reads applicationPackages.
                                    fakeCallDetection();
                                    fromfragplannlatitude = latitude;
                                    fromfragplannlongitude = longitude;
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    Intent intent = new Intent("Updatedetailadmins");
                                    intent.setPackage(getActivity().getPackageName());
                                    intent.putExtra("Lati", fromfragplannlatitude);
                                    intent.putExtra("Longi", fromfragplannlongitude);
                                    intent.putExtra("isMock",isMockEnables);
                                    intent.putExtra("ApplicationPackages",applicationPackages);
                                    getActivity().sendBroadcast(intent);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Returning false keeps the map's default response to the button, moving the camera to the
        // current location.
        return false;
    }


    /**
     * Rebuilds appsMain and applicationPackages. From Android M on, it only scans installed apps
     * when isMockEnables is true. Below M, it first sets isMockEnables from the
     * ALLOW_MOCK_LOCATION setting ("0" means off).
     */
    public void fakeCallDetection() {

        appsMain = new ArrayList<>();
        try {
            List<String> permissionsList;
            PackageManager pm;
            List<ApplicationInfo> packages;

            // Any exception in the scan is swallowed, which leaves appsMain with whatever was
            // collected and applicationPackages built from it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isMockEnables) {
                    appsMain = new ArrayList<>();
                    pm = getActivity().getPackageManager();
                    packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        ApplicationInfo packageInfo = packages.get(i);
                        // get permissions
                        permissionsList = getGrantedPermissions(packageInfo.packageName, true);
                    }
                }
            } else {
                String mockLocation = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
                if (mockLocation.equals("0")) {
                    isMockEnables = false;
                } else {
                    isMockEnables = true;
                    appsMain = new ArrayList<>();
                    pm = getActivity().getPackageManager();
                    packages = pm.getInstalledApplications(0);
                    for (int i = 0; i < packages.size(); i++) {
                        ApplicationInfo packageInfo = packages.get(i);
                        // Below M, matches go through isForeground and are added to
                        // Frag_Planned.appsMain rather than this class's appsMain.
                        permissionsList = getGrantedPermissions(packageInfo.packageName, false);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Joins packages with commas and no trailing comma: ["a","b"] becomes "a,b", and an empty
        // list gives "".
        applicationPackages = "";
        for (int i = 0; i < appsMain.size(); i++) {
            if ((i + 1) != appsMain.size()) {
                applicationPackages = applicationPackages + appsMain.get(i) + ",";
            } else {
                applicationPackages = applicationPackages + appsMain.get(i);
            }
        }
    }

    /**
     * Returns every permission the package requests, whether or not it is granted.
     * requestedPermissions is null for a package that requests none; the loop then throws, the
     * catch swallows it, and an empty list is returned.
     */
    List<String> getGrantedPermissions(String appName, boolean isMarshMallow) {
        List<String> granted = new ArrayList<>();
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(appName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            for (int i = 0; i < requestedPermissions.length; i++) {

                granted.add(requestedPermissions[i]);
                // Packages requesting ACCESS_MOCK_LOCATION are recorded: directly into appsMain
                // when isMarshMallow is true, otherwise only if isForeground reports a started
                // service.
                if ((requestedPermissions[i]).contentEquals(Manifest.permission.ACCESS_MOCK_LOCATION)) {
                    if (isMarshMallow) {
                        appsMain.add(packageInfo.packageName);
                    } else {
                        boolean isRunningBackground = isForeground(packageInfo.packageName);
                        if (isRunningBackground) {
                            Frag_Planned.appsMain.add(packageInfo.packageName);
                        }
                    }


                }


            }
        } catch (Exception e) {

        }
        return granted;
    }

    public boolean isForeground(String myPackage) {

        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(Integer.MAX_VALUE);

        // the first running service of the package decides the result
        boolean activityRunning = false;
        // Returns false when the package has no running service listed, or when its first listed
        // service was not started through startService.
        List<ActivityManager.RunningServiceInfo> activityRunningList = manager.getRunningServices(Integer.MAX_VALUE);
        if (!activityRunningList.isEmpty()) {
            for (int i = 0; i < activityRunningList.size(); i++) {
                ActivityManager.RunningServiceInfo service = activityRunningList.get(i);
                if (service.service.getPackageName().contentEquals(myPackage)) {
                    activityRunning = service.started;
                    break;
                }
            }
        }
        return activityRunning;
    }

}
