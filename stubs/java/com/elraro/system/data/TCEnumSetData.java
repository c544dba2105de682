/* Stand-in for the TV system service's enum setting: a setting name and its current value. */
package com.elraro.system.data;

public class TCEnumSetData {
	private String name;
	private String current;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}
}
