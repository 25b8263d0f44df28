package ajs.server.bean;

import java.io.Serializable;

/* 
 * POJO class for Expense List Details
 * */
public class DCRExpenseListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dcrId, empId, expenseId, expenseName, amount, remarks;

	public DCRExpenseListBean() {
	}

	public DCRExpenseListBean(String dcrId, String expenseId, String expenseName,
			String amount, String remarks) {
		this.dcrId = dcrId;
		this.expenseId = expenseId;
		this.expenseName = expenseName;
		this.amount = amount;
		this.remarks = remarks;
	}

	public void setDcrId(String dcrId) {
		this.dcrId = dcrId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getExpenseId() {
		return expenseId;
	}

	public void setExpenseId(String expenseId) {
		this.expenseId = expenseId;
	}

	public String getExpenseName() {
		return expenseName;
	}

	public void setExpenseName(String expenseName) {
		this.expenseName = expenseName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
