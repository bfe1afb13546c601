package com.service.ApplicationService.model.http;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

// Business Central's error body: {"error":{"code":"...","message":"..."}}
@Getter
@Setter
public class ErrorResponse {
    /**
     * Stays null when the body has no "error" object.
     */
    private Error error;

    // Business Central's message, or the HTTP status where the body holds none
    public static String message(ErrorResponse errorResponse, int status) {
        // Gson gives null for an empty body. Both null cases yield text such as "HTTP error code
        // 503".
        return errorResponse == null || errorResponse.getError() == null ? "HTTP error code " + status : errorResponse.getError().getMessage();
    }

    @Getter
    @Setter
    @AllArgsConstructor
    public static class Error {
        private String code;
        private String message;
    }
}
