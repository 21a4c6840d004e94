package cn.sylato.bean.json;

/**
 * Notification setting request.
 */
public class NoticeBean {
}
