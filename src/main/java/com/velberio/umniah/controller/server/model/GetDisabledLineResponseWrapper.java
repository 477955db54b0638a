/*
 * Returns the result of a disabled-line query on top of ResponseWrapper. It carries a transaction
 * id, a list of GetDisabledLineResponse entries, and its own ERROR_CODE and ERROR_DESC strings.
 * All keys are upper case, and any key absent from the JSON leaves its field null, including the
 * list.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class GetDisabledLineResponseWrapper extends ResponseWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

	public String getTRX_ID() {
		return TRX_ID;
	}

	public void setTRX_ID(String TRX_ID) {
		this.TRX_ID = TRX_ID;
	}

	public List<GetDisabledLineResponse> getDISABLED_LINES() {
		return DISABLED_LINES;
	}

	public void setDISABLED_LINES(List<GetDisabledLineResponse> DISABLED_LINES) {
		this.DISABLED_LINES = DISABLED_LINES;
	}

	public String getERROR_DESC() {
		return ERROR_DESC;
	}

	public void setERROR_DESC(String ERROR_DESC) {
		this.ERROR_DESC = ERROR_DESC;
	}

	public String getERROR_CODE() {
		return ERROR_CODE;
	}

	public void setERROR_CODE(String ERROR_CODE) {
		this.ERROR_CODE = ERROR_CODE;
	}

	@JsonProperty("TRX_ID")
	private String TRX_ID;

	/**
	 * Package-private like the list fields of the other wrappers; binding relies on the annotation
	 * and the public accessors.
	 */
	@JsonProperty("DISABLED_LINES")
	List<GetDisabledLineResponse> DISABLED_LINES;

	/**
	 * Error text and code are plain Strings set by whoever builds the response; nothing here ties
	 * them to an empty or non-empty DISABLED_LINES.
	 */
	@JsonProperty("ERROR_DESC")
	private String ERROR_DESC;

	@JsonProperty("ERROR_CODE")
	private String ERROR_CODE;

}
