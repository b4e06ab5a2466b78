/*
 * Declares a class with no fields or methods.
 */
package com.velrinia.tazkereh.model.refresh_token;

public class RefreshTokenData {

}
