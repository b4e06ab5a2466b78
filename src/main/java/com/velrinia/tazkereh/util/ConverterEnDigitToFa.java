package com.velrinia.tazkereh.util;

/**
 * Writes the Latin digits 0-9 of a text as Persian digits (U+06F0-U+06F9); other characters stay.
 */
public class ConverterEnDigitToFa {

    public static String convert(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return sb.toString();
    }
}
