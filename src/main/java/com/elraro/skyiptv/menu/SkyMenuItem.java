package com.elraro.skyiptv.menu;

/**
 * One menu entry: the setting it belongs to and the text shown.
 */
public class SkyMenuItem {
	private String nodeKey = "";
	private String content = "";

	public String getNodeKey() {
		return nodeKey;
	}

	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
