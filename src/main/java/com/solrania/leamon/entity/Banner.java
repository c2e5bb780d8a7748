package com.solrania.leamon.entity;

/**
 * Plain holder for one start-up banner: link type, image URL, target id and title.
 */
public class Banner {

	public int		linkType;
	public String	imageUrl;
	public int		targetId;
	public String	title;
}
