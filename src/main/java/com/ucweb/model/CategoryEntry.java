package com.ucweb.model;

import java.util.ArrayList;

/**
 * Single entry in the category registry: holds the category name and its item names.
 * Loaded via CategoryRegistry.load.
 */
public final class CategoryEntry
{
	/** Category display name */
	public String name = null;
	/** 分类下的条目名称列表 */
	public ArrayList<String> items = null;
}
