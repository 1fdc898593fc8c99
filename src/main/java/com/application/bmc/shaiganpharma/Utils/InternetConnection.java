package com.application.bmc.shaiganpharma.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.bmc.shaiganpharma.Activities.ExtraClass;
import com.application.bmc.shaiganpharma.Application.MainApplication;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Checks that the app's own server answers, by opening a TCP connection to the host and port of
 * the "MobileServiceUrl" preference (ExtraClass.url when unset).
 */
public class InternetConnection {

    /**
     * True when a connection to the server succeeds within timeoutMs. DailyCallActivity calls this
     * on the main thread, so the probe runs on its own thread and the caller waits for it at most
     * timeoutMs (name lookup included).
     */
    public boolean internetConnectionAvailable(final int timeoutMs) {
        SharedPreferences sharedpreferences = MainApplication.getAppContext()
                .getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);
        final String serverUrl = sharedpreferences.getString("MobileServiceUrl", ExtraClass.url);

        FutureTask<Boolean> probe = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                URL url = new URL(serverUrl);
                int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(url.getHost(), port), timeoutMs);
                    return true;
                } finally {
                    socket.close();
                }
            }
        });
        new Thread(probe).start();
        try {
            return probe.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            probe.cancel(true);
            return false;
        }
    }
}
