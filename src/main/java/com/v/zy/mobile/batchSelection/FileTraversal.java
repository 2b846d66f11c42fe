package com.v.zy.mobile.batchSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * One local image folder: its simple name and the paths of its images.
 */
public class FileTraversal {
	public String filename;
	public List<String> filecontent = new ArrayList<String>();
}
