package com.application.bmc.shaiganpharma.ConnectivityAndDate;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small SNTP client (RFC 4330): one 48-byte client request to UDP port 123, then the server's
 * transmit timestamp, corrected by half the network round trip, becomes the network time. It does
 * network I/O, so it must be called off the main thread (the callers use AsyncTask).
 */
public class NTP_UTC_Time {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_VERSION = 3;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * Seconds from 1900-01-01 (NTP epoch) to 1970-01-01 (Unix epoch).
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private long ntpTime;

    /**
     * Asks host for the time, waiting at most timeoutMs for the answer. Returns true when a valid
     * server answer arrived; getNtpTime then gives the time it carried.
     */
    public boolean requestTime(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // LI = 0, version 3, mode 3 (client)
            buffer[0] = (byte) (NTP_VERSION << 3 | NTP_MODE_CLIENT);

            long requestNanos = System.nanoTime();
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseNanos = System.nanoTime();

            int mode = buffer[0] & 0x7;
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            if (response.getLength() < NTP_PACKET_SIZE || mode != NTP_MODE_SERVER || transmitTime <= 0) {
                return false;
            }
            // Round trip minus the time the server held the request; half of it is the delay of
            // the answer.
            long roundTripMs = (responseNanos - requestNanos) / 1000000L - (transmitTime - receiveTime);
            ntpTime = transmitTime + Math.max(0, roundTripMs) / 2;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Network time in Unix milliseconds from the last successful requestTime.
     */
    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * Formats Unix milliseconds as UTC text "yyyy-MM-dd HH:mm:ss", e.g. "2024-03-05 07:30:00";
     * Database.MarkErrorCalls reads its leading yyyy-MM-dd.
     */
    public String get_UTC_Datetime_from_timestamp(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeStamp));
    }

    /**
     * Reads a 64-bit NTP timestamp (unsigned seconds since 1900, then a 32-bit fraction) at
     * offset and returns it as Unix milliseconds.
     */
    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000L + (fraction * 1000L >>> 32);
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24)
                | ((long) (buffer[offset + 1] & 0xff) << 16)
                | ((long) (buffer[offset + 2] & 0xff) << 8)
                | (long) (buffer[offset + 3] & 0xff);
    }
}
