/*
 * Sim type entry that holds only the id and name stored by UmTTMTypeResponse and adds no fields of
 * its own.
 */
package com.velberio.umniah.controller.server.model.requestType;

public class UmTTMSimResponse extends UmTTMTypeResponse {

    public UmTTMSimResponse(Long id, String name) {
        super(id, name);
    }

    @Override
    public String toString() {
        return "UmTTMPosterResponse [toString()=" + super.toString() + "]";
    }
}
