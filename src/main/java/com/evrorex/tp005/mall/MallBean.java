package com.evrorex.tp005.mall;

/**
 * A goods item of the list request (module 16).
 */
public class MallBean {
	public String itemid;
	public String title;
	public String price;
	public String thumb;
}
