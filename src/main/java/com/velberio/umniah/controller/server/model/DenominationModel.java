/*
 * Describes one denomination entry and extends ResponseWrapper, so its twelve fields travel
 * alongside whatever the parent carries. The fields form a data group and a voice group, each with
 * a price, two rates and two amounts, plus operand and total. Every value is a String, so the
 * class does no arithmetic. total is exactly what was set and is never computed from the prices or
 * amounts here.
 */
package com.velberio.umniah.controller.server.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DenominationModel extends ResponseWrapper  implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as received; this class gives it no meaning and applies no check.
	 */
	@JsonProperty("operand")
    private String operand;

	/**
	 * Not derived from the other fields: a caller that needs total to match the prices must set it
	 * explicitly.
	 */
	@JsonProperty("total")
	private String total;
	
	/**
	 * Rates and amounts are Strings, so a value such as "16" must be parsed before use, and a
	 * non-numeric string passes through untouched.
	 */
	@JsonProperty("data_GST_RATE")
	private String data_GST_RATE;
	
	@JsonProperty("data_PRICE")
	private String data_PRICE;
	
	/**
	 * Annotated keys keep their mixed case; these voice_ and data_ keys are case-sensitive for
	 * Jackson.
	 */
	@JsonProperty("voice_SST_AMOUNT")
	private String voice_SST_AMOUNT;
	
	@JsonProperty("voice_GST_AMOUNT")
	private String voice_GST_AMOUNT;
	
	@JsonProperty("data_SST_RATE")
	private String data_SST_RATE;
	
	@JsonProperty("voice_GST_RATE")
	private String voice_GST_RATE;
	
	@JsonProperty("voice_SST_RATE")
	private String voice_SST_RATE;
	
	@JsonProperty("voice_PRICE")
	private String voice_PRICE;
	
	@JsonProperty("data_SST_AMOUNT")
	private String data_SST_AMOUNT;
	
	@JsonProperty("data_GST_AMOUNT")
	private String data_GST_AMOUNT;

	public String getOperand() {
		return operand;
	}

	public void setOperand(String operand) {
		this.operand = operand;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Jackson lowercases only the leading capital of the getter suffix, so getData_GST_RATE maps
	 * to data_GST_RATE and links with the annotated field instead of creating a second key.
	 */
	public String getData_GST_RATE() {
		return data_GST_RATE;
	}

	public void setData_GST_RATE(String data_GST_RATE) {
		this.data_GST_RATE = data_GST_RATE;
	}

	public String getData_PRICE() {
		return data_PRICE;
	}

	public void setData_PRICE(String data_PRICE) {
		this.data_PRICE = data_PRICE;
	}
	public String getVoice_SST_AMOUNT() {
		return voice_SST_AMOUNT;
	}

	public void setVoice_SST_AMOUNT(String voice_SST_AMOUNT) {
		this.voice_SST_AMOUNT = voice_SST_AMOUNT;
	}

	public String getVoice_GST_AMOUNT() {
		return voice_GST_AMOUNT;
	}

	public void setVoice_GST_AMOUNT(String voice_GST_AMOUNT) {
		this.voice_GST_AMOUNT = voice_GST_AMOUNT;
	}

	public String getData_SST_RATE() {
		return data_SST_RATE;
	}

	public void setData_SST_RATE(String data_SST_RATE) {
		this.data_SST_RATE = data_SST_RATE;
	}

	public String getVoice_GST_RATE() {
		return voice_GST_RATE;
	}

	public void setVoice_GST_RATE(String voice_GST_RATE) {
		this.voice_GST_RATE = voice_GST_RATE;
	}

	public String getVoice_SST_RATE() {
		return voice_SST_RATE;
	}

	public void setVoice_SST_RATE(String voice_SST_RATE) {
		this.voice_SST_RATE = voice_SST_RATE;
	}

	public String getVoice_PRICE() {
		return voice_PRICE;
	}

	public void setVoice_PRICE(String voice_PRICE) {
		this.voice_PRICE = voice_PRICE;
	}

	public String getData_SST_AMOUNT() {
		return data_SST_AMOUNT;
	}

	public void setData_SST_AMOUNT(String data_SST_AMOUNT) {
		this.data_SST_AMOUNT = data_SST_AMOUNT;
	}

	public String getData_GST_AMOUNT() {
		return data_GST_AMOUNT;
	}

	public void setData_GST_AMOUNT(String data_GST_AMOUNT) {
		this.data_GST_AMOUNT = data_GST_AMOUNT;
	}
	
	
	
}
