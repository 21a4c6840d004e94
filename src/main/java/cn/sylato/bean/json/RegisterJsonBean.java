package cn.sylato.bean.json;

/**
 * Account registration / captcha request.
 */
public class RegisterJsonBean {
}
