package com.application.bmc.shaiganpharma.Utils;

import android.location.Location;

/**
 * Receives each fix from SmartLocationManager: the new location, the one delivered before it (null
 * for the first), the device time of delivery as epoch milliseconds in decimal text, and the same
 * instant as UTC text "MM/dd/yyyy HH:mm:ss".
 */
public interface LocationManagerInterface {
    void locationFetched(Location location, Location lastLocation, String currentLocalTime, String currentUTCTime);
}
