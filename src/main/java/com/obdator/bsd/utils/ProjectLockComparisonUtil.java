package com.obdator.bsd.utils;

/**
 * Lock models by their kind code (LockDto.kinds). Q1Pro: 010C; Q1Pro Jiaxing: 010D, 011A;
 * Q3F: 0115-0119; Q5Pro: 0120-0125, of which 0122, 0123 and 0125 carry the video (call and hover)
 * functions. cn.sylato's LockTypeDifferentiateUtils.isHaveQ5Pro answers the same for the camera
 * part.
 */
public class ProjectLockComparisonUtil {

    private static final String[] Q1_PRO = {"010C"};
    private static final String[] Q1_PRO_JIA = {"010D", "011A"};
    private static final String[] Q3F = {"0115", "0116", "0117", "0118", "0119"};
    private static final String[] Q5_PRO = {"0120", "0121", "0122", "0123", "0124", "0125"};
    private static final String[] Q5_PRO_VIDEO = {"0122", "0123", "0125"};

    public static boolean isHaveQ1Pro(String kinds) {
        return contains(Q1_PRO, kinds);
    }

    public static boolean isHaveQ1ProJia(String kinds) {
        return contains(Q1_PRO_JIA, kinds);
    }

    /**
     * The Q1Pro Jiaxing locks that ring the phone from their doorbell.
     */
    public static boolean isQ1ProJiaCall(String kinds) {
        return isHaveQ1ProJia(kinds);
    }

    public static boolean isHaveQ3F(String kinds) {
        return contains(Q3F, kinds);
    }

    public static boolean isHaveQ5Pro(String kinds) {
        return contains(Q5_PRO, kinds);
    }

    public static boolean isHaveQ5ProVideo(String kinds) {
        return contains(Q5_PRO_VIDEO, kinds);
    }

    private static boolean contains(String[] group, String kinds) {
        if (kinds == null) {
            return false;
        }
        for (String kind : group) {
            if (kind.equalsIgnoreCase(kinds)) {
                return true;
            }
        }
        return false;
    }
}
