// Stand-in for MPAndroidChart's chart description, drawn at the bottom right when not empty.
package com.github.mikephil.charting.components;

public class Description {
	private String text = "";

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
