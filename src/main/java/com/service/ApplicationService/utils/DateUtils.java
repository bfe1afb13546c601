/*
 * Tells whether a string is a real calendar date written as year-month-day.
 */
package com.service.ApplicationService.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public class DateUtils {

    /**
     * STRICT rejects impossible days, such as 31 in a 30-day month, rather than clamping them.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("uuuu-MM-dd")
            .withResolverStyle(ResolverStyle.STRICT);

    public static boolean isValidDate(String date) {
        try {
            // A null date throws NullPointerException instead of returning false.
            LocalDate.parse(date, FORMATTER);
            return true;
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
