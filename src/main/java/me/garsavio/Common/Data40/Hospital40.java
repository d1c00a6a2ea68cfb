/*
 * Holds a hospital's name and address as a plain data object. Each field is tied by @JsonField to
 * a JSON key, "name" and "address", and the getters and setters only read and write those fields.
 */
package me.garsavio.Common.Data40;

import me.garsavio.G7Annotation.Json.JSONableObject;
import me.garsavio.G7Annotation.Annotations.JsonField;

public class Hospital40 extends JSONableObject {
	
	@JsonField(key = "name")
	private String mHospitalName;

	@JsonField(key = "address")
	private String mHospitalAddr;

	public String getHospitalAddr() {
		return mHospitalAddr;
	}

	public String getHospitalName() {
		return mHospitalName;
	}

	public void setHospitalAddr(String mHospitalAddr) {
		this.mHospitalAddr = mHospitalAddr;
	}

	public void setHospitalName(String mHospitalName) {
		this.mHospitalName = mHospitalName;
	}
}
