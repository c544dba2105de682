/* Stand-in for the TV framework's signal source: a kind (enum) plus a name. */
package com.elraro.tv.define.object;

public class Source {
	public enum SOURCE_NAME_ENUM {
		AV, EXTERNAL, IPLIVE
	}

	private final SOURCE_NAME_ENUM sourceNameEnum;
	public final String name;

	private Source(SOURCE_NAME_ENUM sourceNameEnum, String name) {
		this.sourceNameEnum = sourceNameEnum;
		this.name = name;
	}

	public static Source External(String name) {
		return new Source(SOURCE_NAME_ENUM.EXTERNAL, name);
	}

	public static Source IPLive() {
		return new Source(SOURCE_NAME_ENUM.IPLIVE, "IPLIVE");
	}

	public SOURCE_NAME_ENUM getSourceNameEnum() {
		return sourceNameEnum;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Source)) {
			return false;
		}
		Source s = (Source) o;
		return sourceNameEnum == s.sourceNameEnum && (name == null ? s.name == null : name.equals(s.name));
	}

	@Override
	public int hashCode() {
		return sourceNameEnum.hashCode() * 31 + (name == null ? 0 : name.hashCode());
	}

	@Override
	public String toString() {
		return "Source[" + sourceNameEnum + ":" + name + "]";
	}
}
