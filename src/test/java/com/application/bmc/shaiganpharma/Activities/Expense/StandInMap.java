package com.application.bmc.shaiganpharma.Activities.Expense;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;

import java.lang.reflect.Proxy;

/**
 * The map the maps service would hand onMapReady (the service is a host, not run here): a
 * GoogleMap over a delegate that draws nothing and answers every query with an empty value
 * (a camera update: a wrapper of its name).
 */
final class StandInMap {

    static GoogleMap create() {
        CameraUpdateFactory.zza(nothing(ICameraUpdateFactoryDelegate.class));
        return new GoogleMap(nothing(IGoogleMapDelegate.class));
    }

    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            if (r == double.class) return 0d;
            if (r == IObjectWrapper.class) return ObjectWrapper.wrap(method.getName());
            return null;
        });
    }
}
