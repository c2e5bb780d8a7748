/*
 * Holds one picked image's paths and title, plus whether it is selected in the grid.
 */
package com.solrania.leamon.comment;

import java.io.Serializable;

public class ImageItem implements Serializable
{
  public String thumbPath;
  public String path;
  public String title;
  public boolean selected = false;
}
