/*
 * Wraps a public list of door-record entries, each a Serializable ListBean with public nickname,
 * avatarurl and a long time, with no accessors or checks.
 */
package com.obdator.bsd.bean.RespondBean;

import java.io.Serializable;
import java.util.List;

public class RspBlueDoorRecordBean {

    public List<ListBean> list;

    public static class ListBean implements Serializable{//用户对象
        public String nickname;
        public String avatarurl;
        public long time;  //开门时间
    }
}
