/*
 * Mutable holder combining a Spring HttpStatus, a message, an order id string and an OrderLine,
 * filled either through setters after the no-argument constructor or all at once by the
 * four-argument one.
 */
package com.service.ApplicationService.model.http;

import com.service.ApplicationService.model.OrderLine;

import org.springframework.http.HttpStatus;

public class OrderLineRes {
	private HttpStatus httpStatus;
	private String message;
	private String orderId;
	private OrderLine orderLine;
	public HttpStatus getHttpStatus() {
		return httpStatus;
	}
	public String getMessage() {
		return message;
	}
	public String getOrderId() {
		return orderId;
	}
	public OrderLine getOrderLine() {
		return orderLine;
	}
	public void setHttpStatus(HttpStatus httpStatus) {
		this.httpStatus = httpStatus;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderLine(OrderLine orderLine) {
		this.orderLine = orderLine;
	}
	/**
	 * Takes the message before the order id, and both are Strings, so swapped arguments still
	 * compile; the OrderLine reference is kept as given, so later changes to that object show
	 * through here.
	 */
	public OrderLineRes(HttpStatus httpStatus, String message, String orderId, OrderLine orderLine) {
		super();
		this.httpStatus = httpStatus;
		this.message = message;
		this.orderId = orderId;
		this.orderLine = orderLine;
	}
	/**
	 * Leaves every field null.
	 */
	public OrderLineRes() {
		super();
	}
	
	
}
