/*
 * Serializable label for one house feature: its name plus background and text colours kept as
 * strings. HouseMod holds a list of these, so they travel with a serialized house.
 */
package com.fendafen.android.hlw.entity;

import java.io.Serializable;

public class FeatureMod implements Serializable {
	private String featureName;
	private String backColor;
	private String textColor;

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public String getBackColor() {
		return backColor;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
