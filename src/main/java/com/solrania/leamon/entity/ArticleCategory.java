package com.solrania.leamon.entity;

/**
 * Plain holder for an article category: id, name, type and image URL.
 */
public class ArticleCategory {

	public int		id;
	public String	name;
	public int		type;
	public String	imageUrl;
}
