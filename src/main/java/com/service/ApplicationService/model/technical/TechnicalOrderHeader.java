/*
 * Gson mapping for one order header record, binding each source JSON key through @SerializedName
 * to a String field, then exposing the fields through plain getters and setters. Every value,
 * dates and flags included, is held as text, so callers parse or compare them themselves. With no
 * constructor declared, the implicit one leaves every field null until Gson or a setter fills it.
 */
package com.service.ApplicationService.model.technical;

import com.google.gson.annotations.SerializedName;

public class TechnicalOrderHeader
{
	
	/**
	 * OData annotation key holding the entity tag, stored as an opaque string.
	 */
	@SerializedName("@odata.etag")
	private String etagData;
	
	@SerializedName("No")
	private String no;
	
	/**
	 * Sell_to_Customer_No is exposed as customerId; renaming the field is harmless, but changing
	 * the annotation string stops the key from mapping.
	 */
	@SerializedName("Sell_to_Customer_No")
	private String customerId;
	
	@SerializedName("Document_Type")
	private String documentType;
	
	@SerializedName("External_Document_No")
	private String externalDocumentNumber;
	
	@SerializedName("Your_Reference")
	private String reference;
	
	/**
	 * The field and its accessors keep the spelling compaign, so searches for campaign find only
	 * the JSON key.
	 */
	@SerializedName("Campaign_No")
	private String compaignNumber;
	
	/**
	 * Both dates stay as received with no format check, so an empty or malformed value passes
	 * through unchanged.
	 */
	@SerializedName("Shipment_Date")
	private String shipmentDate;
	
	@SerializedName("Requested_Delivery_Date")
	private String requestedDeliveryDate;
	
	@SerializedName("Delivery_Advice")
	private String deliveryAdvice;
	
	@SerializedName("Delivery_Notice")
	private String deliveryNotice;
	
	/**
	 * Web_order and Web_order_type are free text; nothing here restricts them to a set of values.
	 */
	@SerializedName("Web_order")
	private String webOrder;
	
	@SerializedName("Web_order_type")
	private String webOrderType;

	public String getEtagData() {
		return etagData;
	}

	public String getNo() {
		return no;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getExternalDocumentNumber() {
		return externalDocumentNumber;
	}

	public String getReference() {
		return reference;
	}

	public String getCompaignNumber() {
		return compaignNumber;
	}

	public String getShipmentDate() {
		return shipmentDate;
	}

	public String getRequestedDeliveryDate() {
		return requestedDeliveryDate;
	}

	public String getDeliveryAdvice() {
		return deliveryAdvice;
	}

	public String getDeliveryNotice() {
		return deliveryNotice;
	}

	public String getWebOrder() {
		return webOrder;
	}

	public String getWebOrderType() {
		return webOrderType;
	}

	/**
	 * Setters accept null and any text without checks.
	 */
	public void setEtagData(String etagData) {
		this.etagData = etagData;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setExternalDocumentNumber(String externalDocumentNumber) {
		this.externalDocumentNumber = externalDocumentNumber;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setCompaignNumber(String compaignNumber) {
		this.compaignNumber = compaignNumber;
	}

	public void setShipmentDate(String shipmentDate) {
		this.shipmentDate = shipmentDate;
	}

	public void setRequestedDeliveryDate(String requestedDeliveryDate) {
		this.requestedDeliveryDate = requestedDeliveryDate;
	}

	public void setDeliveryAdvice(String deliveryAdvice) {
		this.deliveryAdvice = deliveryAdvice;
	}

	public void setDeliveryNotice(String deliveryNotice) {
		this.deliveryNotice = deliveryNotice;
	}

	public void setWebOrder(String webOrder) {
		this.webOrder = webOrder;
	}

	public void setWebOrderType(String webOrderType) {
		this.webOrderType = webOrderType;
	}
	
	
	
	
	
	
	
	
}
