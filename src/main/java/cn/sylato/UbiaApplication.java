package cn.sylato;

import android.content.Context;

import cn.sylato.bean.FileInfo;
import cn.sylato.util.RomUtil;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ubia.IOTC.LoadLibConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state of the camera part. The app's Application is the lock app's
 * BaseApplication, which hands its context here at start-up (com.pro.InitVideo).
 */
public class UbiaApplication {
    public static Context context;
    private static UbiaApplication instance;

    /** Camera server over https (else http) and the test server instead of the live one. */
    public static boolean isHttps = true;
    public static boolean isUseTestServer = false;
    public static boolean isMTool = false;
    /** A camera is being set up: its pushes are shown in the notification bar. */
    public static boolean isSetupDevice = false;
    public static boolean isHiCamPlayer = false;
    public static boolean sdkPanasonic = false;
    public static boolean isSupportHiLinkConfig = false;
    public static boolean isSupportSonicConfig = false;
    public static boolean isSupportPad = false;
    /** P2P random id per camera UID, made once per process. */
    public static Map<String, Integer> randomIDMap = new HashMap<String, Integer>();
    /** UID of the camera whose live view is open, "" when none. */
    public static String currentDeviceLive = "";
    /** The cloud recordings listed last (the player steps through them). */
    public static List<FileInfo> CloudFileList = new ArrayList<FileInfo>();
    public static boolean isBackgroundRun = false;
    /** How a doorbell push is shown: 1 call screen, 2 notification. */
    public static int DefaultReceiverType = 2;
    public static boolean isInitOPPOPush = false;
    public static boolean isGetCloudList = false;
    public static String myCountryCode;
    public static boolean ISCLIENTB = false;
    public static boolean fromReceiver = false;

    public static Context getInstance() {
        return context;
    }

    public static synchronized UbiaApplication getInstance2() {
        if (instance == null) {
            instance = new UbiaApplication();
        }
        return instance;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void initImageLoader(Context ctx) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
                .threadPoolSize(3)
                .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static boolean isOppo() {
        return RomUtil.isOppo();
    }

    /**
     * Starts the camera SDK (its library configuration) before the first camera connects.
     */
    public void InitV3() {
        LoadLibConfig.getInstance();
    }
}
