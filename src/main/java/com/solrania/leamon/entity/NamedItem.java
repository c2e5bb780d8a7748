/*
 * Serializable pair of a numeric id and a name.
 */
package com.solrania.leamon.entity;

import java.io.Serializable;

public class NamedItem implements Serializable {

	public int		id;
	public String	name;
}
