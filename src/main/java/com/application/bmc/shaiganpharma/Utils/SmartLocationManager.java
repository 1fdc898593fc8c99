package com.application.bmc.shaiganpharma.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fetches the device location through android.location.LocationManager (GPS and network
 * providers) and hands every fix to a LocationManagerInterface on the main thread. The last known
 * location, if there is one, is delivered first.
 * <p>
 * Constructor values, as the call sites pass them:
 * <ul>
 * <li>providerOption: PROVIDER_GPS_AND_NETWORK (0), PROVIDER_NETWORK_ONLY (1) or PROVIDER_GPS_FIRST
 * (2: both providers, but network fixes stop being passed on once GPS has delivered one);</li>
 * <li>priority: the LocationRequest priority value; PRIORITY_HIGH_ACCURACY (100) lets GPS be used,
 * any lower priority keeps to the network provider;</li>
 * <li>interval: the minimum time in ms between updates of one provider;</li>
 * <li>fastestInterval: a fix arriving sooner than this many ms after the last delivered one is
 * skipped;</li>
 * <li>smallestDisplacement: the minimum distance in metres between updates of one provider.</li>
 * </ul>
 * Fetching starts as soon as the manager is created (Frag_Planned's GPSLocation relies on that);
 * startLocationFetching does nothing while fetching is already on. Nothing is fetched without a
 * location permission; with coarse permission only, GPS is left out.
 */
public class SmartLocationManager implements LocationListener {

    public static final int PROVIDER_GPS_AND_NETWORK = 0;
    public static final int PROVIDER_NETWORK_ONLY = 1;
    public static final int PROVIDER_GPS_FIRST = 2;
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private final Context context;
    private final LocationManagerInterface listener;
    private final int providerOption, priority;
    private final long interval, fastestInterval;
    private final float smallestDisplacement;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean fetching;
    private boolean gpsFixDelivered;
    private Location lastLocation;
    private long lastDeliveredAt;

    /**
     * The activity is accepted for the call sites' sake; the manager only needs the context.
     */
    public SmartLocationManager(Context context, Activity activity, LocationManagerInterface listener,
                                int providerOption, int priority, long interval, long fastestInterval,
                                int smallestDisplacement) {
        this.context = context;
        this.listener = listener;
        this.providerOption = providerOption;
        this.priority = priority;
        this.interval = interval;
        this.fastestInterval = fastestInterval;
        this.smallestDisplacement = smallestDisplacement;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        startLocationFetching();
    }

    /**
     * Asks the chosen providers for updates and posts the newest last known location among them.
     */
    public void startLocationFetching() {
        if (fetching || locationManager == null) {
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return;
        }
        List<String> existing = locationManager.getAllProviders();
        List<String> providers = new ArrayList<>();
        if (fine && priority == PRIORITY_HIGH_ACCURACY && providerOption != PROVIDER_NETWORK_ONLY
                && existing.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (existing.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (providers.isEmpty()) {
            return;
        }
        fetching = true;

        Location lastKnown = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
            locationManager.requestLocationUpdates(provider, interval, smallestDisplacement, this, Looper.getMainLooper());
        }
        if (lastKnown != null) {
            final Location known = lastKnown;
            // Posted, so the caller has finished its own setup before the first callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onLocationChanged(known);
                }
            });
        }
    }

    /**
     * Stops the updates; a later startLocationFetching resumes them.
     */
    public void pauseLocationFetching() {
        stopUpdates();
    }

    /**
     * Stops the updates and forgets the fixes delivered so far.
     */
    public void abortLocationFetching() {
        stopUpdates();
        lastLocation = null;
        gpsFixDelivered = false;
        lastDeliveredAt = 0;
    }

    private void stopUpdates() {
        handler.removeCallbacksAndMessages(null);
        if (fetching) {
            locationManager.removeUpdates(this);
            fetching = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (!fetching || location == null) {
            return;
        }
        boolean fromGps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        if (providerOption == PROVIDER_GPS_FIRST && gpsFixDelivered && !fromGps) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastLocation != null && now - lastDeliveredAt < fastestInterval) {
            return;
        }
        lastDeliveredAt = now;
        if (fromGps) {
            gpsFixDelivered = true;
        }
        Location previous = lastLocation;
        lastLocation = location;

        long currentTime = System.currentTimeMillis();
        SimpleDateFormat utcFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        listener.locationFetched(location, previous, String.valueOf(currentTime), utcFormat.format(new Date(currentTime)));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
