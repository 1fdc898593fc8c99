package com.application.bmc.shaiganpharma.Application;

import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.application.bmc.shaiganpharma.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MainApplication extends MultiDexApplication {
    private static Context context;
    public static String MyPREFERENCESappsetForICI_BmcService = "appsetForICI_BmcService";
    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        // Below Android Nougat the bundled server certificate is added to the trusted certificates manually
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            new Thread(new Runnable() {
                public void run() {
                    manuallyAddSSLCertificates();
                }
            }).start();
    }

    /**
     * Builds a trust store from the system's trusted certificates plus the
     * bundled server certificate and installs it as the default SSL socket
     * factory for HttpsURLConnection.
     */
    private void manuallyAddSSLCertificates() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Using null here initialises the TMF with the default trust store.
            tmf.init((KeyStore) null);

            // Get hold of the default trust manager
            X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];

            X509Certificate[] defaultTrustedCertificates = defaultTm.getAcceptedIssuers();

            // Copy the default trusted certificates into a new key store
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            for (int i = 0; i < defaultTrustedCertificates.length; i++) {
                trustStore.setCertificateEntry("androidCA_" + i, defaultTrustedCertificates[i]);
            }

            // Create new trust manager store from KeyStore
            TrustManagerFactory tmff = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            CertificateFactory cf;
            cf = CertificateFactory.getInstance("X.509");

            // Read the bundled SSL certificate
            InputStream caInput = context.getResources().openRawResource(R.raw.ssl_certificate);
            Certificate ca = cf.generateCertificate(caInput);

            // Add SSL certificate
            trustStore.setCertificateEntry("shaigan_certificate", ca);

            // Initialise the trust manager factory with the new store
            tmff.init(trustStore);

            SSLContext sslContext = null;
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmff.getTrustManagers(), null);

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            if (caInput != null)
                caInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
