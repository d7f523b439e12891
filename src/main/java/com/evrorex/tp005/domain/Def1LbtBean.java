package com.evrorex.tp005.domain;

/**
 * An ad entry: its image (thumb), the address that a tap opens (image_url) and its title.
 */
public class Def1LbtBean {
	public String thumb;
	public String image_url;
	public String title;

	public String getThumb() {
		return thumb;
	}
}
