/*
 * Mutable record of eight string fields, each with a plain getter and setter and no validation;
 * every field stays null until it is set. HealthTipsAdapter reads the title and description from
 * it.
 */
package com.app.ssas.model;

public class ParentModel {

	private String p_id;
	/**
	 * HealthTipsAdapter parses the title and description as HTML, so any markup in them is
	 * rendered rather than shown as text.
	 */
	private String p_title;
	private String p_status;
	private String p_image;
	private String p_description;
	private String p_date;
	private String p_category;
	private String v_type;
	

	public String getP_id() {
		return p_id;
	}

	public String getP_title() {
		return p_title;
	}

	public String getP_status() {
		return p_status;
	}

	public String getP_image() {
		return p_image;
	}

	public String getP_description() {
		return p_description;
	}

	public String getP_date() {
		return p_date;
	}

	public String getP_category() {
		return p_category;
	}

	public String getV_type() {
		return v_type;
	}

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public void setP_title(String p_title) {
		this.p_title = p_title;
	}

	public void setP_status(String p_status) {
		this.p_status = p_status;
	}

	public void setP_image(String p_image) {
		this.p_image = p_image;
	}

	public void setP_description(String p_description) {
		this.p_description = p_description;
	}

	public void setP_date(String p_date) {
		this.p_date = p_date;
	}

	public void setP_category(String p_category) {
		this.p_category = p_category;
	}

	public void setV_type(String v_type) {
		this.v_type = v_type;
	}
	
}
