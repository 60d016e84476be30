/*
 * Holds a news item or event's title, description and status, filled by Gson from the JSON keys of
 * the same names.
 */
package com.app.ssas.model;

/**
 * One news item or event as the server sends it; Gson fills the fields by name.
 */
public class NewsEventDetailsModel {

	private String title;
	private String description;
	private String status;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getStatus() {
		return status;
	}

}
