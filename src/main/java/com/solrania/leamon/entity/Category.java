/*
 * Serializable category record: an id, a name, an icon URL and a description.
 */
package com.solrania.leamon.entity;

import java.io.Serializable;

public class Category implements Serializable {

	public int		id;
	public String	name;
	public String	iconUrl;
	public String	description;
}
