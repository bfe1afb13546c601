/*
 * Mutable holder pairing a Spring HttpStatus with a customer id string and a message, filled
 * either through the setters or all at once by the three-argument constructor.
 */
package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpCustomerResponse
{
	private HttpStatus status;
	private String idCustomer;
	private String message;
	
	public HttpStatus getStatus()
	{
		return this.status;
	}
	public String getIdCustomer()
	{
		return this.idCustomer;
	}
	public String getMessage()
	{
		return this.message;
	}
	public void setStatus(HttpStatus status)
	{
		this.status = status;
	}
	public void setIdCustomer(String idCustomer)
	{
		this.idCustomer = idCustomer;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
	/**
	 * Leaves all three fields null until the setters run.
	 */
	public HttpCustomerResponse() {}
	public HttpCustomerResponse(HttpStatus status,String idCustomer, String message)
	{
		this.status = status;
		this.idCustomer = idCustomer;
		this.message = message;
	}
	
	
	
}
