package com.dratatec.fmcg.bean;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

/* 
 * POJO class for Visit Menu Details
 * */
public class VisitMenuBean {

	private int index;
	private Bitmap icon;
	private String title;
	private Fragment f;

	public VisitMenuBean(int index, Bitmap icon, String title, Fragment f) {
		this.index = index;
		this.icon = icon;
		this.title = title;
		this.f = f;
	}

	public int getIndex() {
		return index;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
