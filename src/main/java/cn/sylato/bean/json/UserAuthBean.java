package cn.sylato.bean.json;

/**
 * Account authorisation request.
 */
public class UserAuthBean {
}
