package cn.sylato.bean.json;

/**
 * 4G card query request.
 */
public class Card4GInfo {
}
