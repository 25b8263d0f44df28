package com.dratatec.fmcg.bean;

/* 
 * POJO class for Visual Slide Details
 * */
public class VisualSlidesBean {

	private String visualId, fileName, fileType;
	private int slidNo;
	private long size;

	public VisualSlidesBean() {
	}

	public void setVisualId(String visualId) {
		this.visualId = visualId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setSlidNo(int slidNo) {
		this.slidNo = slidNo;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
