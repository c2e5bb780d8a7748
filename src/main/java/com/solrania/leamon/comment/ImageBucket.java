/*
 * Plain data for one image group: its display name, a stated count, and its image items.
 */
package com.solrania.leamon.comment;

import java.util.List;

public class ImageBucket {
   public int count = 0;
   public List images;
   public String name;
}
