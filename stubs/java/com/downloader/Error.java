// Stand-in for PRDownloader's Error: why a download failed (an HTTP status or an I/O problem).
package com.downloader;

public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
