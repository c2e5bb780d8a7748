package com.solrania.leamon.comment;

import java.util.List;

/**
 * The picture selection lists that outlive a composer screen (the static lists of ImageUtils):
 * selectedItems holds the pictures picked for an article, tempItems the pictures picked while
 * choosing. Callers clear them before a new post starts and after one is sent.
 */
public class CommentConfig {
	public static List selectedItems = ImageUtils.imageList;
	public static List tempItems = ImageUtils.selectedImages;

	public static void clear(List items) {
		items.clear();
	}
}
