/*
 * Holds a gatewayExist flag and a list of ListBean entries, each a lock kind with an id, kind
 * text, picture, name, bind picture and bind hint. The list reference is stored and returned
 * exactly as given. It is null until set and, after that, shared with whoever passed it in.
 */
package com.obdator.bsd.bean.RespondBean;

import java.util.List;

public class RspLoadLockListBean {

    /**
     * Only 1 and 0 are named, but gatewayExist accepts any int. A caller testing gatewayExist ==
     * EXIST therefore treats 2 or -1 the same as INEXISTENCE.
     */
    public static final int EXIST = 1;
    public static final int INEXISTENCE = 0;

    private int gatewayExist;
    private List<ListBean> list;

    public int getGatewayExist() {
        return gatewayExist;
    }

    public void setGatewayExist(int gatewayExist) {
        this.gatewayExist = gatewayExist;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which for a standard List calls
        // ListBean.toString on each entry. A null list prints as list=null.
        return "RspLoadLockListBean{" +
                "gatewayExist=" + gatewayExist +
                ", list=" + list +
                '}';
    }

    public static class ListBean {
        private String bindPicture;
        private String bindHint;
        private long lockKindsId;
        private String kinds;
        private String picture;
        private String name;

        public String getBindPicture() {
            return bindPicture;
        }

        /**
         * This setter and setBindHint return this, so they chain, e.g.
         * item.setBindPicture(p).setBindHint(h). The other ListBean setters return void.
         */
        public ListBean setBindPicture(String bindPicture) {
            this.bindPicture = bindPicture;
            return this;
        }

        public String getBindHint() {
            return bindHint;
        }

        public ListBean setBindHint(String bindHint) {
            this.bindHint = bindHint;
            return this;
        }

        public long getLockKindsId() {
            return lockKindsId;
        }

        public void setLockKindsId(long lockKindsId) {
            this.lockKindsId = lockKindsId;
        }

        public String getKinds() {
            return kinds;
        }

        public void setKinds(String kinds) {
            this.kinds = kinds;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "lockKindsId=" + lockKindsId +
                    ", kinds='" + kinds + '\'' +
                    ", picture='" + picture + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

}
