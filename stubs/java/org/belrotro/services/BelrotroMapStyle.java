// Stand-in for the belrotro map SDK's BelrotroMapStyle: the base map's look.
package org.belrotro.services;

public enum BelrotroMapStyle {
    BELROTRO
}
