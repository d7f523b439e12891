package com.evrorex.tp005.domain;

/**
 * A category: a module's column (catid, catname, introduce) or one of the mall's types (typeid,
 * typename). Both have a thumb.
 */
public class CateListBean {
	public String catid;
	public String catname;
	public String introduce;
	public String thumb;
	public String typeid;
	public String typename;
}
