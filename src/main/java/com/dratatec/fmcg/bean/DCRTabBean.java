package com.dratatec.fmcg.bean;

import android.support.v4.app.Fragment;

/* 
 * POJO class for DCR Tab Details
 * */
public class DCRTabBean {

	private Fragment fragment;
	private String title;

	public DCRTabBean(Fragment fragment, String title) {
		this.fragment = fragment;
		this.title = title;
	}
}
