/*
 * Holds one speciality's id, name, image and active flag, each read from the JSON key of the same
 * name.
 */
package com.app.ssas.model;

/**
 * One speciality as the server sends it; Gson fills the fields by name.
 */
public class Specialities {

	private String specialtyId;
	private String specialtyName;
	private String image;
	private String isActive;

	public String getSpecialtyId() {
		return specialtyId;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public String getImage() {
		return image;
	}

	public String getIsActive() {
		return isActive;
	}

}
