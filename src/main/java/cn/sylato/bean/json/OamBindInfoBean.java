/*
 * Collects a setup-failure report through setters only. The outer object holds the app, firmware
 * and account texts plus two integer codes, and event_content nests the camera's network values.
 * Fill an EventContent first and then pass it to setEvent_content. There are no getters, so the
 * data is read by field access.
 */
package cn.sylato.bean.json;

/**
 * Report of a failed camera setup with the camera's network data.
 */
public class OamBindInfoBean {
    private String uid;
    private String account;
    private String app_platform;
    private String app_version;
    private String channel;
    private String event_type;
    private String firmware_ver;
    private String hardware_pkg;
    private String model_ver;
    /**
     * reason_code and service_code stay 0 when their setters are not called, so a 0 cannot be told
     * apart from an unset value.
     */
    private int reason_code;
    private int service_code;
    private EventContent event_content;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setApp_platform(String app_platform) {
        this.app_platform = app_platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setFirmware_ver(String firmware_ver) {
        this.firmware_ver = firmware_ver;
    }

    public void setHardware_pkg(String hardware_pkg) {
        this.hardware_pkg = hardware_pkg;
    }

    public void setModel_ver(String model_ver) {
        this.model_ver = model_ver;
    }

    public void setReason_code(int reason_code) {
        this.reason_code = reason_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setEvent_content(EventContent event_content) {
        this.event_content = event_content;
    }

    /**
     * An inner (non-static) class, so each EventContent needs an enclosing OamBindInfoBean, is
     * created as report.new EventContent() and keeps a hidden reference to that report.
     */
    public class EventContent {
        private String IPAddr;
        private String NetMask;
        private String Gateway;
        private String DNSServer;
        private String MAC;

        public void setIPAddr(String IPAddr) {
            this.IPAddr = IPAddr;
        }

        public void setNetMask(String NetMask) {
            this.NetMask = NetMask;
        }

        public void setGateway(String Gateway) {
            this.Gateway = Gateway;
        }

        public void setDNSServer(String DNSServer) {
            this.DNSServer = DNSServer;
        }

        public void setMAC(String MAC) {
            this.MAC = MAC;
        }
    }
}
