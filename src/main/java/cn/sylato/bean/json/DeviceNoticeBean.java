package cn.sylato.bean.json;

/**
 * Device notification setting request.
 */
public class DeviceNoticeBean {
}
