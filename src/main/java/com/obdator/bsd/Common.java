package com.obdator.bsd;

import com.obdator.bsd.bean.RespondBean.RspLockKindsFunSwitcherBean;
import com.obdator.bsd.utils.GsonUtil;
import com.obdator.bsd.utils.ProjectLockComparisonUtil;
import com.obdator.bsd.utils.SaveUtil;
import com.ralnolor.common.utils.VersionComparedUtil;

/**
 * App-wide settings and what each lock kind can do. The kinds are grouped in
 * ProjectLockComparisonUtil; kinds "11xx" are the gateway editions of the "01xx" locks.
 */
public class Common {

    public static class Constance {
        /** Log output (XLog) on or off. */
        public static final boolean openAllLog = true;
        /** WeChat OpenSDK app id (placeholder). */
        public static final String WX_APP_ID = "YOUR_WX_APP_ID";
        /** The shop page of the "mine" menu. */
        public static final String SERVICE_SHOPPING = "http://app.example/app/shopping";
    }

    /**
     * The switch table the server keeps for each kind (lock/lockKindsFunSwitcher, stored by
     * SaveUtil.saveKindsFunSwitchShow); null when the kind is not in it.
     */
    public static RspLockKindsFunSwitcherBean.ModelBean getModelBean(String kinds) {
        RspLockKindsFunSwitcherBean bean = GsonUtil.getGson()
                .fromJson(SaveUtil.getKindsFunSwitchShow(), RspLockKindsFunSwitcherBean.class);
        if (bean == null || bean.getModel() == null) {
            return null;
        }
        for (RspLockKindsFunSwitcherBean.ModelBean modelBean : bean.getModel()) {
            if (kinds != null && kinds.equals(modelBean.getKinds())) {
                return modelBean;
            }
        }
        return null;
    }

    public static class DeviceInfo {

        public static class Kind {

            /** Kinds with a Wi-Fi module. */
            private static final String[] WIFI = {"010C", "010D", "010E", "011A", "0115", "0116", "0117",
                    "0118", "0119", "0120", "0121", "0122", "0123", "0124", "0125"};

            /**
             * How the lock reaches the server: 0 Bluetooth only, 1 through a gateway ("11xx"),
             * 2 over its own Wi-Fi.
             */
            public static int getLockNetMode(String kinds) {
                if (kinds == null) {
                    return 0;
                }
                for (String kind : WIFI) {
                    if (kind.equalsIgnoreCase(kinds)) {
                        return 2;
                    }
                }
                return kinds.startsWith("11") ? 1 : 0;
            }

            /**
             * 1 when the lock has a video camera (Q1Pro, Q1Pro Jiaxing, Q5Pro), else 0.
             */
            public static int onHaveCam(String kinds) {
                return ProjectLockComparisonUtil.isHaveQ1Pro(kinds) || ProjectLockComparisonUtil.isHaveQ1ProJia(kinds)
                        || ProjectLockComparisonUtil.isHaveQ5Pro(kinds) ? 1 : 0;
            }

            /**
             * 1 when the camera is always the newer one the CameraGlViewFragment plays, whatever
             * the hardware revision (Q5Pro), else 0.
             */
            public static int onHaveCamProJia(String kinds) {
                return ProjectLockComparisonUtil.isHaveQ5Pro(kinds) ? 1 : 0;
            }

            /**
             * 1 for the Q1 locks, whose state reads "上锁/未上锁", 0 for the others.
             */
            public static int lockStatusShowMode(String kinds) {
                return ProjectLockComparisonUtil.isHaveQ1Pro(kinds) || ProjectLockComparisonUtil.isHaveQ1ProJia(kinds) ? 1 : 0;
            }

            /**
             * Whether the handshake reply (FA00) ends with the battery part: the Q5Pro locks.
             */
            public static boolean onHaveBlePower(String kinds, String firmwareRevision) {
                return ProjectLockComparisonUtil.isHaveQ5Pro(kinds);
            }
        }

        public static class InstallOption {

            /**
             * 0 a fully automatic lock body with the mechanical settings (Wi-Fi kinds), 1 a lock
             * without them.
             */
            public static int deviceType(String kinds) {
                return Kind.getLockNetMode(kinds) == 2 ? 0 : 1;
            }
        }

        /**
         * 2 when the lock screen offers video (camera kinds), else 0.
         */
        public static int onDifferentiateVideo(String kinds) {
            return Kind.onHaveCam(kinds) == 1 ? 2 : 0;
        }

        /**
         * Which camera a camera lock has: 2 the newer one (hardware 7.0 and later, or always for
         * onHaveCamProJia), 1 the older one (hardware 4.0 up to 7.0), 0 none.
         */
        public static int onDifferentiateVideoVersion(String kinds, String hardwareRevision) {
            if (Kind.onHaveCam(kinds) != 1) {
                return 0;
            }
            if (Kind.onHaveCamProJia(kinds) == 1 || VersionComparedUtil.comparison(hardwareRevision, "7.0")) {
                return 2;
            }
            return VersionComparedUtil.comparison(hardwareRevision, "4.0") ? 1 : 0;
        }

        /**
         * Whether the lock has the mute and insurance-detect settings: the Q5Pro locks and the
         * Q1Pro Jiaxing locks from hardware 4.0.
         */
        public static boolean onHasMuteAndInsuranceDetect(String kinds, String hardwareRevision, String firmwareRevision) {
            return ProjectLockComparisonUtil.isHaveQ5Pro(kinds)
                    || (ProjectLockComparisonUtil.isHaveQ1ProJia(kinds) && VersionComparedUtil.comparison(hardwareRevision, "4.0"));
        }

        /**
         * Whether the door can be opened through the server besides Bluetooth: a Wi-Fi lock, or
         * a lock bound to a gateway.
         */
        public static boolean onHasRemoteOpen(String kinds, String deviceMac, int haveGateway) {
            return Kind.getLockNetMode(kinds) == 2 || (Kind.getLockNetMode(kinds) == 1 && haveGateway == 1);
        }
    }
}
