/*
 * Serializable record holding an exercise's id, type, name, text fields, progress numbers and
 * several untyped lists. The lists start out empty rather than null.
 */
package com.solrania.leamon.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseRecord implements Serializable {

	public int		id;
	public int		type;
	public String	name	= "";

	public List steps = new ArrayList();
	public List tasks = new ArrayList();
	public List labels = new ArrayList();

	public String title;
	public String subtitle;
	public int index;
	public String summary;
	public String content;
	public String url;
	public int status;

	/**
	 * Both are static, so they are shared by every record rather than held per instance.
	 */
	public static int NONE = 0;
	public static int DEFAULT_MODE = 1;

	public ArrayList items = new ArrayList();

	public ArrayList history = new ArrayList();

	public int score;
	public int startIndex;
	public int endIndex;
	public String remark = "";
	public int level;
	public int count;
	public int duration;

}
