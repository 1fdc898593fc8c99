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
        signedInAs("1001", "rl6");
        FusedLocation.last = fix(31.5204, 74.3587);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        DayViewActivity dayView = Robolectric.buildActivity(DayViewActivity.class).setup().get();
        new RefreshData(dayView);
        waitFor(() -> "Data Refreshed !".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = dayView.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ec).performClick();
        Intent call = nextStarted(dayView);
        ExePlannedActivity host = Robolectric.buildActivity(ExePlannedActivity.class, call).setup().get();
        waitFor(() -> false);
        Frag_Planned form = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof Frag_Planned) form = (Frag_Planned) f;
        Spinner vs = host.findViewById(R.id.visitShift);
        vs.setSelection(1);
        ((Spinner) host.findViewById(R.id.p1)).setSelection(1);
        waitFor(() -> false);
        form.onLocationChanged(fix(31.5204, 74.3587));
        host.findViewById(R.id.sendbutton).performClick();
        waitFor(() -> false);
        MapsActivity maps = (MapsActivity) host.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        CameraUpdateFactory.zza(standIn(ICameraUpdateFactoryDelegate.class));
        maps.onMapReady(new GoogleMap(standIn(IGoogleMapDelegate.class)));
        maps.getView().findViewById(R.id.yes).performClick();
        waitFor(() -> false);
        System.out.println("DIALOG3: " + latestDialogText() + " TOAST " + ShadowToast.getTextOfLatestToast());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.stored("calls").size() > 0);
        waitFor(() -> false);
        System.out.println("DIALOG4: " + latestDialogText() + " TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("STORED: " + server.stored("calls"));
        System.out.println("NEXT: " + org.robolectric.Shadows.shadowOf(host).getNextStartedActivity() + " fin " + host.isFinishing());
    }
}
