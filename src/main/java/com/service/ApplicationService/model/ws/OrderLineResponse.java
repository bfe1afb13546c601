/*
 * Holds one page of order lines with an HTTP status and the same paging fields as the header
 * response, plus a toString that lists every field.
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.OrderLine;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.springframework.http.HttpStatus;

/**
 * The no-argument constructor lets an instance start empty and be filled through setters; until
 * then, the status, nextLink and lineList are null and the counts zero.
 */
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class OrderLineResponse {
	
	@Getter @Setter
	private HttpStatus status;
	
	@Getter @Setter
	private int offset;
	
	@Getter @Setter
	private int size;
	
	@Getter @Setter
	private int count;
	
	@Getter @Setter
	private String nextLink;
	
	@Getter @Setter
	private List<OrderLine> lineList;

}
