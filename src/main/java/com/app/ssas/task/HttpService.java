/*
 * Sends a form-encoded HTTP POST through the Apache HttpClient API and returns the response body
 * as one string. A new client is built on each call, and the name-value pairs become a URL-encoded
 * entity. The status code decides whether the body is read. Errors are logged under the class tag
 * and passed on to the caller.
 */
package com.app.ssas.task;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpService {

	public static String httpPost(final ArrayList<NameValuePair> arrayList,
			final String url) throws ClientProtocolException, IOException {

		InputStream inputStream = null;
		StringBuilder stringBuilder = null;
		BufferedReader br = null;

		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			// With a null list the POST is sent with no body.
			if (arrayList != null)
				httpPost.setEntity(new UrlEncodedFormEntity(arrayList));

			HttpResponse response = httpClient.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			// Only a 200 status reads the body; any other raises HttpResponseException.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				inputStream = httpEntity.getContent();

				if (inputStream != null) {
					// No charset is given, so the bytes are decoded with the platform default
					// charset.
					br = new BufferedReader(
							new InputStreamReader(inputStream));

					String line = null;

					stringBuilder = new StringBuilder();

					// readLine drops line terminators, so a multi-line body comes back joined with
					// no separators.
					while ((line = br.readLine()) != null) {
						stringBuilder.append(line);
					}
				}
			} else
				throw new HttpResponseException(statusCode,
						statusLine.getReasonPhrase());
		} catch (UnsupportedEncodingException e) {
			// Failures inside the try are logged here, then rethrown to the caller.
			Log.e(TAG, e.toString());
			throw e;
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			throw e;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			throw e;
		} finally {
			// Runs on success and on every rethrown error, so the stream is closed whenever it was
			// opened.
			if (inputStream != null)
				inputStream.close();
			if (br != null)
				br.close();
		}
		return stringBuilder.toString();
	}

	private static final String TAG = "HttpService";
}
