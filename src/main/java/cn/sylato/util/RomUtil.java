package cn.sylato.util;

/**
 * The phone's maker / ROM; the same checks as the app's common RomUtil.
 */
public class RomUtil extends com.ralnolor.common.utils.RomUtil {
}
