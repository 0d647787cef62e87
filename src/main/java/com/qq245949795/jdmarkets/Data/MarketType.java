/*
 * Market kinds; the names serve as storage folder names and as the saved marketType value.
 */
package com.qq245949795.jdmarkets.Data;

public enum MarketType {
	points,
	money;
}
