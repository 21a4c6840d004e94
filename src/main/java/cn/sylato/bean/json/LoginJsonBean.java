package cn.sylato.bean.json;

/**
 * Login request.
 */
public class LoginJsonBean {
}
