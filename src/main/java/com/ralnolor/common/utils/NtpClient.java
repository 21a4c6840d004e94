/*
 * Sends one 48-byte client packet over UDP, reads the server's reply into the same buffer and
 * works out the clock offset from the four NTP timestamps. requestTime stores its result in two
 * fields that the getters read afterwards. Before the first success both fields are 0, and a
 * failed request leaves them as they were. Timestamps travel as 32-bit seconds since 1900 plus a
 * 32-bit binary fraction, and readTimeStamp and writeTimeStamp convert them.
 */
package com.ralnolor.common.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server (RFC 4330, UDP port 123) for the time. After a successful requestTime the
 * network time at the reply is getNtpTime() (epoch milliseconds, corrected for the round trip),
 * taken when the local clock System.nanoTime() / 1000 read getNtpTimeReference().
 */
public class NtpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP era) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long mNtpTime;
    private long mNtpTimeReference;

    /**
     * Returns true when the server answered within timeout milliseconds.
     */
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            // the setting ntp.server ("host:port") replaces the named server, as lock.server.url does the backend
            String server = System.getProperty("ntp.server");
            int port = NTP_PORT;
            // When a colon follows the first character, the text after the last colon becomes the
            // port and the text before it the host. A port that is not a number throws, and
            // requestTime then returns false.
            if (server != null && server.lastIndexOf(':') > 0) {
                port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
                host = server.substring(0, server.lastIndexOf(':'));
            }
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, port);
            // The first byte holds mode 3 (client) in the low three bits and version 3 in bits 3
            // to 5, giving 0x1B.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = System.nanoTime() / 1000000L;
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = System.nanoTime() / 1000000L;
            // The reply time is the request wall time plus the monotonic milliseconds elapsed, so
            // a wall clock change during the round trip does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Originate is our own transmit time echoed back by the server. For example, originate
            // 1000, receive 1600, transmit 1610 and response 1110 give (600 + 500) / 2 = 550, so
            // the stored time is 1660.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            mNtpTime = responseTime + clockOffset;
            mNtpTimeReference = System.nanoTime() / 1000L;
            return true;
        } catch (Exception e) {
            LogUtil.d("NtpClient", "request failed: " + e);
            return false;
        }
    }

    public long getNtpTime() {
        return mNtpTime;
    }

    public long getNtpTimeReference() {
        return mNtpTimeReference;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction counts units of 2^-32 s, so 0x80000000 adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) seconds;
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // The lowest fraction byte is random rather than the time; it lies far below one
        // millisecond's resolution.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
