package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the service list request: service_list.
 */
public class ServiceListResult implements Serializable {
    private List<ServiceList> service_list;

    public List<ServiceList> getService_list() {
        return service_list;
    }
}
