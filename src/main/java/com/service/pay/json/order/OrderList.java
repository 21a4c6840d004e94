package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the order history request: data.list holds one entry per order.
 */
public class OrderList implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One order: trade number, amounts, creation time in seconds, status (1 = paid), subject and
         * service ident ("Ucloud", "FaceID", "Alexa").
         */
        public static class ListBean implements Serializable {
            private String trade_no;
            private double amount_usd;
            private double amount_cny;
            private long create_time;
            private String status;
            private String subject;
            private String service_ident;

            public String getTrade_no() {
                return trade_no;
            }

            public double getAmount_usd() {
                return amount_usd;
            }

            public double getAmount_cny() {
                return amount_cny;
            }

            public long getCreate_time() {
                return create_time;
            }

            public String getStatus() {
                return status;
            }

            public String getSubject() {
                return subject;
            }

            public String getService_ident() {
                return service_ident;
            }
        }
    }
}
