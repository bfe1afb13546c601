/*
 * Holds one page of order headers together with an HTTP status and paging values (offset, size,
 * count, next link).
 */
package com.service.ApplicationService.model.ws;

import com.service.ApplicationService.model.OrderHeader;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.springframework.http.HttpStatus;

/**
 * Only the all-arguments constructor exists, so callers pass all six values in field order:
 * status, offset, size, count, nextLink, list.
 */
@AllArgsConstructor
public class OrderHeaderResponse {
	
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
	private List<OrderHeader> orderHeaderList;

}
