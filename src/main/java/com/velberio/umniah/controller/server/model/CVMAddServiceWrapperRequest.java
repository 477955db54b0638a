/*
 * Bundles a user, a selected service and a number for a service-addition call. Jackson binds
 * LOGGED_USER and SELECTED_SERVICE in upper case but msisdn in lower case, so clients must match
 * each spelling exactly. SELECTED_SERVICE is read as a nested UmAvailableServiceResponse object,
 * not as a plain string.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CVMAddServiceWrapperRequest {

    public String getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(String loggedUser) {
        this.loggedUser = loggedUser;
    }

    @JsonProperty("LOGGED_USER")
    private String loggedUser;

    public UmAvailableServiceResponse getSelectedService() {
        return selectedService;
    }

    public void setSelectedService(UmAvailableServiceResponse selectedService) {
        this.selectedService = selectedService;
    }

    @JsonProperty("SELECTED_SERVICE")
    private UmAvailableServiceResponse selectedService;

    @JsonProperty("msisdn")
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

}
