/*
 * Mutable holder pairing a Spring HttpStatus with an order number string and a message, filled
 * through setters or by the constructor.
 */
package com.service.ApplicationService.model.http;

import org.springframework.http.HttpStatus;

public class HttpOrderHeaderResponse
{
	private HttpStatus status;
	private String no;
	private String message;
	public HttpStatus getStatus()
	{
		return this.status;
	}
	public String getNo()
	{
		return this.no;
	}
	public String getMessage()
	{
		return this.message;
	}
	public void setStatus(HttpStatus status)
	{
		this.status = status;
	}
	public void setNo(String no)
	{
		this.no = no;
	}
	public void setMessage(String message)
	{
		this.message = message;
	}
	public HttpOrderHeaderResponse() {}
	/**
	 * Both String parameters share a type, so passing the message and the number in swapped order
	 * still compiles without warning.
	 */
	public HttpOrderHeaderResponse(HttpStatus status,String no, String message)
	{
		this.status = status;
		this.no = no;
		this.message = message;
				
	}
	
	
	
}
