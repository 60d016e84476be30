/*
 * Callback contract with two no-argument methods that implementers supply.
 */
package com.app.ssas.listeners;

public interface UIListener {
	void onUiListener();
	void onUiRender();
}
