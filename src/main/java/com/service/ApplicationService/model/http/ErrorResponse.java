package com.service.ApplicationService.model.http;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

// Business Central's error body: {"error":{"code":"...","message":"..."}}
@Getter
@Setter
public class ErrorResponse {
    private Error error;

    @Getter
    @Setter
    @AllArgsConstructor
    public static class Error {
        private String code;
        private String message;
    }
}
