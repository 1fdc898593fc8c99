package com.application.bmc.shaiganpharma.Activities.ExePlannedCalls;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.bmc.shaiganpharma.R;
import com.application.bmc.shaiganpharma.ServerTestSupport;
import com.application.bmc.shaiganpharma.Activities.MapsActivity;
import com.application.bmc.shaiganpharma.Activities.RefreshData;
import com.application.bmc.shaiganpharma.Activities.DayView.DayViewActivity;
import com.application.bmc.shaiganpharma.Activities.ExePlannedCalls.Fragments.Frag_Planned;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@Config(shadows = ScratchCallTest.FusedLocation.class, instrumentedPackages = "com.google.android.gms.internal.location")
public class ScratchCallTest extends ServerTestSupport {
    @Implements(className = "com.google.android.gms.internal.location.zzau", isInAndroidSdk = false)
    public static class FusedLocation {
        static Location last;
        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            return last;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T standIn(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
                m.getReturnType() == boolean.class ? Boolean.FALSE
                        : m.getReturnType().getName().endsWith("IObjectWrapper") ? ObjectWrapper.wrap(a) : null);
    }

    @Test
    public void opens() throws Exception {
        signedInAs("2001", "rl5");
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        android.location.Location phone = fix(31.5204, 74.3587);
        phone.setProvider(android.location.LocationManager.GPS_PROVIDER);
        org.robolectric.shadows.ShadowLocationManager lm = org.robolectric.Shadows.shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        lm.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        lm.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, phone);
        com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity dayView = Robolectric.buildActivity(com.application.bmc.shaiganpharma.Activities.DayViewManager.DayViewManagerActivity.class).setup().get();
        new RefreshData(dayView);
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = dayView.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ec).performClick();
        Intent call = nextStarted(dayView);
        System.out.println("CALL: " + call + " " + call.getExtras());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        ExePlannedManagerActivity host = Robolectric.buildActivity(ExePlannedManagerActivity.class, call).setup().get();
        waitFor(() -> false);
        System.out.println("DIALOG1: " + latestDialogText() + " TOAST " + ShadowToast.getTextOfLatestToast());
        Frag_Planned form = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof Frag_Planned) form = (Frag_Planned) f;
        System.out.println("DOC: " + ((TextView) host.findViewById(R.id.doc)).getText());
        Spinner vs = host.findViewById(R.id.visitShift);
        System.out.println("VS count " + vs.getCount());
        vs.setSelection(2);
        ((Spinner) host.findViewById(R.id.p1)).setSelection(1);
        waitFor(() -> false);
        form.onLocationChanged(fix(31.5204, 74.3587));
        host.findViewById(R.id.sendbutton).performClick();
        waitFor(() -> false);
        MapsActivity maps = (MapsActivity) host.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        System.out.println("MAPS: " + text(maps.getView()));
        CameraUpdateFactory.zza(standIn(ICameraUpdateFactoryDelegate.class));
        maps.onMapReady(new GoogleMap(standIn(IGoogleMapDelegate.class)));
        maps.getView().findViewById(R.id.yes).performClick();
        waitFor(() -> false);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> host.isFinishing());
        System.out.println("DIALOG4: " + latestDialogText() + " TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("STORED: " + server.stored("calls"));
        System.out.println("NEXT: " + org.robolectric.Shadows.shadowOf(host).getNextStartedActivity() + " fin " + host.isFinishing());
        com.application.bmc.shaiganpharma.Activities.Database db = new com.application.bmc.shaiganpharma.Activities.Database(app);
        db.open();
        System.out.println("CALLS: " + new com.google.gson.Gson().toJson(db.getAllCallsObjectForCache("2001")));
        db.close();
    }
}
