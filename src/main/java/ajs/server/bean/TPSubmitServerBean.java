package ajs.server.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * This class is a wrapper for all TP Details
 * This is used specially for interaction with server
 * */
public class TPSubmitServerBean implements  Serializable {

	/**
	 * With no serialVersionUID, the JVM derives one from the class shape, so changing fields
	 * breaks older serialized forms.
	 */
	public String  empId, month, year, level ;
	/**
	 * Lists start empty, not null, unless a caller reassigns these public fields.
	 */
	public List<String> date = new ArrayList<String>();
	public List<String> day = new ArrayList<String>();
	public List<String> stationId = new ArrayList<String>();
	public List<String> stationName = new ArrayList<String>();
	public List<String> remark = new ArrayList<String>();
	public List<String> jEmpId = new ArrayList<String>();
}
