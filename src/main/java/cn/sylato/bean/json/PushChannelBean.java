package cn.sylato.bean.json;

/**
 * Push channel update request.
 */
public class PushChannelBean {
}
