package com.solrania.leamon.entity;

/**
 * Plain holder of one topic: name, id, hot flag and the key a topic search sends.
 */
public class Topic {

	public String	name;
	public int		id;
	public int		hot;
	public String	searchKey;
}
