/*
 * Holds a single refresh token string, assigned through its only setter.
 */
package com.velrinia.tazkereh.model.refresh_token;

public class RefreshTokenSend {
    String refreshToken;

    public void setRefreshToken(String value) {
        this.refreshToken = value;
    }
}
