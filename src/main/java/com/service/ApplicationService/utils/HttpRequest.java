/*
 * Builds absolute links from the servlet request: the application root, and next-page links for
 * paged listings with optional filters.
 */
package com.service.ApplicationService.utils;

import jakarta.servlet.http.HttpServletRequest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpRequest {

    public static String getLink(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
    }

    public static String getNextLink(HttpServletRequest request, int offset, int size, int total) {
        // A link is produced only when a full page came back: offset 20, size 10 and total 10 give
        // offset=30&size=10, while total 7 gives null.
        if (total != size) {
            return null;
        }
        return request.getRequestURL() + "?offset=" + (offset + size) + "&size=" + size;
    }

    public static String getNextLinkWithDateAndCategory(HttpServletRequest request, int offset, int size, int total,
                                                        String startDate, String endDate, String category) {
        String nextLink = getNextLink(request, offset, size, total);
        if (nextLink == null) {
            return null;
        }
        // URLEncoder throws on null, so both dates must be set, while category may be null.
        nextLink += "&startDate=" + encodeURL(startDate) + "&endDate=" + encodeURL(endDate);
        return category != null ? nextLink + "&category=" + encodeURL(category) : nextLink;
    }

    public static String encodeURL(String value) {
        // Form encoding turns spaces into +, and %20 replaces them here; a literal + was already
        // encoded as %2B.
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
