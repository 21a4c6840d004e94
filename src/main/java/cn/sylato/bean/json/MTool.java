package cn.sylato.bean.json;

/**
 * Requests of the production test tool.
 */
public class MTool {

    public static class User {
    }

    public static class Request {
    }
}
