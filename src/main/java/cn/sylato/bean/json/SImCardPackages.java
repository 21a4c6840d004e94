/*
 * Pairs a request for a SIM's packages, filled through setUid and setUuid, with two response
 * shapes read through getters. Resp lists PackagesBean entries under data.packages. Order.Resp
 * carries a code, a message, the trade number and the amounts in two currencies. Nothing in the
 * response classes assigns their fields, so unset values read as null or 0.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * 4G data packages of a SIM (device/card-packages) and the order made for one.
 */
public class SImCardPackages {
    private String uid;
    /**
     * A long, as in ShareJsonBean, whereas ShareTagJsonBean and ShareTagAddJsonBean take uuid as a
     * String.
     */
    private long uuid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public static class Order {

        /**
         * Serializable together with DataBean: Java serialisation of a Resp also writes its data
         * field, and that fails with NotSerializableException unless DataBean is Serializable as
         * well.
         */
        public static class Resp implements Serializable {
            private int code;
            private String msg;
            private DataBean data;

            public int getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }

            public DataBean getData() {
                return data;
            }

            public static class DataBean implements Serializable {
                private String trade_no;
                /**
                 * The amounts are doubles and so carry binary rounding; format them for display
                 * instead of comparing them for exact equality.
                 */
                private double amount_usd;
                private double amount_cny;

                public String getTrade_no() {
                    return trade_no;
                }

                public double getAmount_usd() {
                    return amount_usd;
                }

                public double getAmount_cny() {
                    return amount_cny;
                }
            }
        }
    }

    public static class Resp {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private List<PackagesBean> packages;

            public List<PackagesBean> getPackages() {
                return packages;
            }

            public static class PackagesBean {
                private String package_id;
                private String plan_id;
                private String name;
                /**
                 * The price is kept as the received text, not as a number.
                 */
                private String price;

                public String getPackage_id() {
                    return package_id;
                }

                public String getPlan_id() {
                    return plan_id;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
