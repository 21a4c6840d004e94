package cn.sylato.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names of snapshots and clips saved to the album.
 */
public class AndroidFileUtil {

    /**
     * "yyyyMMdd_HHmmss_<installmode>_<hardware_pkg>.jpg" for now; the install mode and hardware
     * package tell later how the picture was mounted.
     */
    public static String getFileNameWithTime(int installmode, int hardwarePkg) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return time + "_" + installmode + "_" + hardwarePkg + ".jpg";
    }
}
