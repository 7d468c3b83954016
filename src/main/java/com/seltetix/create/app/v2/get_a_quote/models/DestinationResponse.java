/*
 * Lists of services, origins and destinations for a quote form. Origins and destinations are plain
 * strings, while each service pairs an ID with a display name.
 */
package com.seltetix.create.app.v2.get_a_quote.models;

import java.util.List;

public class DestinationResponse {

    private List<Service> services;
    private List<String> origin;
    private List<String> destination;

    public List<Service> getServices() {
        return services;
    }

    public List<String> getOrigin() {
        return origin;
    }

    public List<String> getDestination() {
        return destination;
    }

    /**
     * Static nested, so it can be created without a DestinationResponse.
     */
    public static class Service {

        private String serviceId;
        private String serviceName;

        public String getServiceId() {
            return serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }
    }
}
