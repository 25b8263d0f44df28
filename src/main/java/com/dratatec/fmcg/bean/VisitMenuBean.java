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
	private Fragment fragment;

	public VisitMenuBean(int index, Bitmap icon, String title, Fragment fragment) {
		this.index = index;
		this.icon = icon;
		this.title = title;
		this.fragment = fragment;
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
