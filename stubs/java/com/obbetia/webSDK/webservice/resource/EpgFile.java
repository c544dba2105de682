/* Stand-in for the web SDK's EPG file entry: where the EPG database is and when to fetch it again. */
package com.obbetia.webSDK.webservice.resource;

import com.alibaba.fastjson.JSONObject;

public class EpgFile {
	public String current_version;
	public String token;
	public String download_url;
	public String is_zip;
	public String next_update_time;

	/** The query condition: JSON of token and current_version. */
	public String toCondition() {
		JSONObject condition = new JSONObject();
		condition.put("token", token);
		condition.put("current_version", current_version);
		return condition.toJSONString();
	}
}
