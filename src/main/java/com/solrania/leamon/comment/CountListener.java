/*
 * Notifies a listener of a new count; ItemClickListener passes the adapter's selectedCount after
 * each toggle.
 */
package com.solrania.leamon.comment;

public abstract interface CountListener
{
  public abstract void onCountChanged(int paramInt);
}
