// Stand-in for the time server (test only): answers the NTP requests of com.ralnolor.common.utils.NtpClient
// (RFC 4330, 48-byte packets over UDP) on 127.0.0.1 with this machine's clock, so the temporary-password
// screens get their network time without calling out. The setting ntp.server points the client at it.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class StandInNtp {
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;
    private static DatagramSocket socket;

    private StandInNtp() {
    }

    /** Starts the server once; returns its "host:port" for the ntp.server setting. */
    public static synchronized String start() throws IOException {
        if (socket == null) {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            Thread t = new Thread(StandInNtp::serve, "stand-in NTP");
            t.setDaemon(true);
            t.start();
        }
        return "127.0.0.1:" + socket.getLocalPort();
    }

    private static void serve() {
        byte[] in = new byte[48];
        while (true) {
            try {
                DatagramPacket p = new DatagramPacket(in, in.length);
                socket.receive(p);
                long received = System.currentTimeMillis();
                byte[] out = new byte[48];
                out[0] = 0x1C; // no leap warning, version 3, mode 4 (server)
                out[1] = 1; // stratum 1
                System.arraycopy(in, 40, out, 24, 8); // originate = the client's transmit time
                stamp(out, 32, received);
                stamp(out, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(out, out.length, p.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void stamp(byte[] b, int at, long millis) {
        long seconds = millis / 1000L + OFFSET_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (seconds >> (24 - 8 * i));
            b[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
