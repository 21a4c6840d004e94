package cn.sylato.util;

/**
 * Status bar helpers; the same as the app's common AndroidBarUtils.
 */
public class AndroidBarUtils extends com.ralnolor.common.utils.AndroidBarUtils {
}
