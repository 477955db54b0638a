package com.velberio.umniah.controller.server.model;

import java.io.Serializable;

/**
 * Element of DisabledLinesResponse's list; the code reads none of its content.
 */
public class DisabledLinesModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
