/*
 * Answers whether the GPS, network or passive location provider is on, each public check passing
 * its provider name to one private lookup of the system LocationManager.
 */
package com.solrania.leamon.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether each location provider is switched on; binding a scale needs at least one.
 */
public class LocationHelper {

	public static boolean isGpsEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
	}

	public static boolean isNetworkEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
	}

	public static boolean isPassiveEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.PASSIVE_PROVIDER);
	}

	private static boolean isProviderEnabled(Context context, String provider) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// When the context yields no location service, the null manager counts as disabled instead
		// of throwing.
		return manager != null && manager.isProviderEnabled(provider);
	}
}
