/*
 * Holds the string constants for calls to a web service. These are path fragments, reached only
 * through static getters, plus request field names, video type markers and an email format check.
 * The class keeps no state, so its methods can be called in any order.
 */
package com.app.ssas.web;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebCall {

    public static final String KEY = "result";

    private static final String FAQS = "Faqs";
    private static final String NEWS = "getevents";
    private static final String BLOGS = "Blog";
    private static final String VIDEOS = "Videos";
    /**
     * The space is already percent-encoded here, so encoding this fragment again would turn it
     * into %2520.
     */
    private static final String HEALTH_TIPS = "Health%20Tips";
    private static final String GET_OTHER_SPECIALITIES = "getallSpecialities";
    /**
     * The fragment ends with the query parameter, so the speciality id goes straight after it:
     * appending 5 gives getallDoctorsBySpecialty?id=5.
     */
    private static final String GET_TEAM_BY_SPECIALITY = "getallDoctorsBySpecialty?id=";
    private static final String CREATE_APPOINTMENT = "appointments";

    public static final String VIDEO_TYPE_FROM_SERVER = "FromComputer";
    public static final String VIDEO_TYPE_YOUTUBE = "FromYoutubeurl";
    public static final String ORTHOPEDIC = "Orthopedic";
    public static final String NUMEROLOGY = "Numerology";

    public static final String SECURITY_DEVISE_ID = "security_devise_id";
    public static final String APPOINTMENT_REQUEST_FROM = "Mobile Request";

    public static final String PATIENT_NAME = "patientName";
    public static final String AGE = "age";
    public static final String GENDER = "gender";
    public static final String BRIEF_PROBLEM = "problem";
    public static final String APPOINTMENT_TYPE = "appointmentType";
    public static final String APPOINTMENT_DATE = "aDate";
    public static final String APPOINTMENT_TIME = "aTime";
    public static final String MOBILE_NUMBER_PRIMARY = "mobile1";
    public static final String MOBILE_NUMBER_SECONDARY = "mobile2";
    public static final String EMAIL = "email";
    public static final String SPECIALITY = "specality";
    public static final String ADDRESS = "address";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    public static String getFaqs() {
        return FAQS;
    }

    public static String getNews() {
        return NEWS;
    }

    public static String getBlogs() {
        return BLOGS;
    }

    public static String getVideos() {
        return VIDEOS;
    }


    public static String getHealthTips() {
        return HEALTH_TIPS;
    }

    public static String getGetOtherSpecialities() {
        return GET_OTHER_SPECIALITIES;
    }

    public static String getGetTeamBySpeciality() {
        return GET_TEAM_BY_SPECIALITY;
    }

    public static String getCreateAppointment() {
        return CREATE_APPOINTMENT;
    }


}
