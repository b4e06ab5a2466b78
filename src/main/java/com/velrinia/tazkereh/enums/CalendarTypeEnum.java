/*
 * Names three calendar kinds: Shamsi, Islamic and Gregorian.
 */
package com.velrinia.tazkereh.enums;

public enum CalendarTypeEnum {
    SHAMSI,
    ISLAMIC,
    GREGORIAN
}
