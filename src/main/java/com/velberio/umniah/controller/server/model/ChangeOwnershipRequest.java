package com.velberio.umniah.controller.server.model;

import java.io.Serializable;

/**
 * Made by the change-of-ownership screen, which sends nothing through it.
 */
public class ChangeOwnershipRequest implements Serializable {

    private static final long serialVersionUID = 1L;
}
