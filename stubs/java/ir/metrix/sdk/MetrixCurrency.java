// Stand-in for the Metrix SDK's MetrixCurrency.
package ir.metrix.sdk;

public enum MetrixCurrency {
    IRR
}
