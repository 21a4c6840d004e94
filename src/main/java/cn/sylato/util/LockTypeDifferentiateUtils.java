package cn.sylato.util;

import com.obdator.bsd.utils.ProjectLockComparisonUtil;

/**
 * Lock model checks for the camera part; the lock app's ProjectLockComparisonUtil decides.
 */
public class LockTypeDifferentiateUtils {

    public static boolean isHaveQ5Pro(String lockType) {
        return ProjectLockComparisonUtil.isHaveQ5Pro(lockType);
    }
}
