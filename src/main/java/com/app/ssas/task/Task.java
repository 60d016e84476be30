/*
 * Runs a TaskListener's three callbacks through AsyncTask. pretTask runs on the UI thread first,
 * doTask on a background thread, and postTask on the UI thread once doTask returns.
 */
package com.app.ssas.task;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
public class Task extends AsyncTask<Void, Void, Void> {

	@SuppressWarnings("unchecked")
	public Task(TaskListener taskListener) {

		this.taskListener = taskListener;
	}

	TaskListener taskListener;

	protected Void doInBackground(Void... params) {

		taskListener.doTask();

		return null;
	}

	@SuppressWarnings("unchecked")
	protected void onPreExecute() {
		super.onPreExecute();

		taskListener.pretTask();
	}

	@SuppressWarnings("unchecked")
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		taskListener.postTask();
	}
}
