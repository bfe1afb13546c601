/*
 * Status and message pair, filled through the all-args constructor; toString prints both.
 */
package com.service.ApplicationService.model.http;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.http.HttpStatus;

@Getter
@Setter
@ToString
@AllArgsConstructor
public class HttpResponse {
    private HttpStatus status;
    private String message;
}
