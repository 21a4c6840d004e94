/*
 * Groups a MessageBean with a title, content and extra map, all set by the constructor as public
 * mutable fields; the map is kept as passed, without a copy.
 */
package com.obdator.bsd.receiver;

import java.util.Map;

public class MessageReceverBean {
    public MessageBean mssagebean;
    public String title;
    public String content;
    public Map<String, String> extraMap;

    public MessageReceverBean(MessageBean mssagebean, String title, String content, Map<String, String> extraMap) {
        this.mssagebean = mssagebean;
        this.title = title;
        this.content = content;
        this.extraMap = extraMap;
    }
}
