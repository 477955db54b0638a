package com.velberio.umniah.controller.server.model;

import java.io.Serializable;

/**
 * Element type of the report screen's available-stock list; the code reads none of its content.
 */
public class AvailableStockReportWrapper implements Serializable {

    private static final long serialVersionUID = 1L;
}
