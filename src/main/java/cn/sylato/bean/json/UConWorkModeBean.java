package cn.sylato.bean.json;

/**
 * Work mode update request.
 */
public class UConWorkModeBean {
}
