package com.evrorex.tp005.Article;

/**
 * An article of the list request (module 21). addtime is in seconds, as a numeric string.
 */
public class ArticleListBean {
	public String itemid;
	public String title;
	public String introduce;
	public String thumb;
	public String comment;
	public String addtime;
}
