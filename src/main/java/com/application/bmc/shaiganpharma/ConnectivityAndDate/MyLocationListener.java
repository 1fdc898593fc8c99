/*
 * Stores whatever fix the platform delivers in a public field that callers read directly; the
 * status and provider callbacks are empty, so only location changes have any effect.
 */
package com.application.bmc.shaiganpharma.ConnectivityAndDate;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Plain android.location listener that keeps the most recent fix in lastLocation.
 */
public class MyLocationListener implements LocationListener {

    /**
     * Null until the first fix arrives.
     */
    public Location lastLocation;

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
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
