/* Stand-in for the TV framework's channel category. */
package com.elraro.tv.define.object;

public class Category {
	public enum CATEGORY_ENUM {
		ALL, CCTV, HD, STAR_TV, OTHER
	}

	public String id;
	public String name;
	public int index;
	/** Null for categories the app makes itself (e.g. favourites). */
	public CATEGORY_ENUM category_enum;

	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return "Category[" + id + " " + name + " index=" + index + "]";
	}
}
