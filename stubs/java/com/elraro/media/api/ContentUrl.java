/* Stand-in for the content pay service's answer: a content id, its status code and its play URL. */
package com.elraro.media.api;

public class ContentUrl {
	public String id;
	public String status;
	public String url;

	public ContentUrl(String id, String status, String url) {
		this.id = id;
		this.status = status;
		this.url = url;
	}
}
