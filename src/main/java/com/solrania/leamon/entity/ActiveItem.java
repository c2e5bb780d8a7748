package com.solrania.leamon.entity;

import java.io.Serializable;

/**
 * Serializable, so it can be put into an Intent extra whole.
 */
public class ActiveItem implements Serializable {

	public int		type;
	public String	name;
	public String	description;
	public String	iconUrl;
}
