/* Stand-in for the TV framework's online resource: one play URL of a channel or programme. */
package com.elraro.tv.define.object;

public class OnlineResource {
	public String id;
	public String play_url;
	public int code;

	public OnlineResource(String id, String play_url) {
		this.id = id;
		this.play_url = play_url;
	}
}
