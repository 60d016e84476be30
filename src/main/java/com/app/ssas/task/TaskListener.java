/*
 * Three-phase contract that Task calls before, during and after background work.
 */
package com.app.ssas.task;

public interface TaskListener {

	void doTask();

	void pretTask();

	void postTask();
}
