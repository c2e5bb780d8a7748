/*
 * Adds nothing to BaseCallback; implementers handle its five methods.
 */
package com.solrania.leamon.callback;

public interface ExtendedCallback extends BaseCallback {

}
