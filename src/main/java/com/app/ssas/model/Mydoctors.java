/*
 * Holds one doctor's record from the server. Gson fills the private fields by matching their names
 * to the JSON keys, and the getters only read them back.
 */
package com.app.ssas.model;

/**
 * One doctor of a speciality as the server sends it; Gson fills the fields by name.
 */
public class Mydoctors {

	private String docName;
	/**
	 * Named exactly as the JSON key, spelling included; renaming it would leave it null.
	 */
	private String qulification;
	private String designation;
	private String surgeon;
	private String docImage;
	private String specialtyName;
	private String status;

	public String getDocName() {
		return docName;
	}

	public String getQulification() {
		return qulification;
	}

	public String getDesignation() {
		return designation;
	}

	public String getSurgeon() {
		return surgeon;
	}

	public String getDocImage() {
		return docImage;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}

	public String getStatus() {
		return status;
	}

}
