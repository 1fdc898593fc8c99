/*
 * Shows a full-screen dialog with a map centred on one location passed in the fragment arguments.
 * onCreate applies a full-screen style and onStart stretches the dialog window. onCreateView reads
 * the name and coordinates, then requests the map asynchronously with this fragment as the
 * callback. onMapReady runs later: it reverse-geocodes the point, places a titled marker with its
 * info window open, zooms in, and repositions the map toolbar.
 */
package com.application.bmc.shaiganpharma.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.application.bmc.shaiganpharma.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Location_Frag extends DialogFragment implements OnMapReadyCallback {
    public static final String TAG = "FullScreenDialog";
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    View view;
    String docName,docType,docAddress,docId,docCode;
    double docLongi,docLati;
    Context context;
    private Animation animHide, animShow;
    private int year,month;
    SharedPreferences sharedpreferences;
    String version="1.0";
    boolean layoutisExpanded=false;
    FloatingActionButton directionBtn;
    LinearLayout bottomPanel;
    double lat = 24.8009874, lng = 67.0723393;
    String myLoc;
    boolean flag=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, or it has no effect on
        // the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() returns null when the fragment is shown as an embedded fragment rather than
        // as a dialog. MATCH_PARENT on both axes makes the window fill the screen.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.dialog_location, container, false);
        if (getArguments() != null) {

            docName = getArguments().getString("name");
            docType = getArguments().getString("address");
            // Coordinates arrive as strings. A missing key or non-numeric text makes parseDouble
            // throw. Without any arguments both fields stay 0.0, so the map centres on latitude 0,
            // longitude 0.
            docLongi =Double.parseDouble( getArguments().getString("longitude"));
            docLati =Double.parseDouble( getArguments().getString("latitude"));

        }
        sharedpreferences = getActivity().getSharedPreferences(ExtraClass.MyPREFERENCES,
                Context.MODE_PRIVATE);
        // The map fragment must be declared with id map inside dialog_location. Otherwise the
        // lookup returns null and the next call fails.
        mapFragment =  ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        // onMapReady fires only after this method returns, so the fields read above are already
        // set when it uses them.
        mapFragment.getMapAsync(this);
        return view;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng latlng = new LatLng(docLati, docLongi);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latlng);
        LatLngBounds bound = builder.build();
        String address=null;
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addr = null;
        try {

            // Asks for at most one result. An IOException leaves addr empty, so the marker is
            // still shown without a snippet.
            addr = geocoder.getFromLocation(docLati,
                    docLongi, 1);
        } catch (IOException e) {
            e.printStackTrace();
            addr = Collections.emptyList();
        }

        // A null result skips the marker entirely and closes the dialog. An empty list still shows
        // the marker, with a null snippet.
        if (addr != null) {
            if (addr.size() > 0) {
                Address first = addr.get(0);
                // Only the first address line becomes the snippet. The city and country values
                // below are read but not placed on the marker.
                address = first.getAddressLine(0);

                // City
                String city = addr.get(0).getAddressLine(1);
                // Country
                String country = addr.get(0).getAddressLine(2);


            }
            Marker mark1 = mMap.addMarker(new MarkerOptions()
                    .position(latlng)
                    .title(docName)
                    .snippet(address)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));
            // Opening the info window right away shows the name and address without the user
            // tapping the marker.
            mark1.showInfoWindow();
            mark1.setTag("DoctorLocation");
            // Zoom level 15 is a street-level view around the single point.
            mMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(latlng, 15));

            mMap.getUiSettings().setMapToolbarEnabled(true);
            // Move the map toolbar from the bottom to the top of the map view
            View toolbarContainer = (View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent();
            // The cast assumes the found view sits in a RelativeLayout. Any other parent type
            // throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbarContainer.findViewById(Integer.parseInt("4")).getLayoutParams();
            // Passing 0 removes the bottom rule. It has to be removed first because bottom and top
            // alignment would otherwise both apply.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // Margins are raw pixels (left 0; top, right and bottom 30), so the visual gap varies
            // with screen density.
            layoutParams.setMargins(0, 30, 30, 30);
        }else
            getDialog().dismiss();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
