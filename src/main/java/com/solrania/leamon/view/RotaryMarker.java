/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.solrania.leamon.view;

public interface RotaryMarker {
}
