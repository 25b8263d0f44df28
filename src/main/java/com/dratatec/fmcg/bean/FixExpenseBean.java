package com.dratatec.fmcg.bean;

/* 
 * POJO class for Fix Expense Details
 * */
public class FixExpenseBean {

	private String expenseId, expenseName, expenseCode;

	public FixExpenseBean(String expenseId, String expenseName, String expenseCode) {
		this.expenseId = expenseId;
		this.expenseName = expenseName;
		this.expenseCode = expenseCode;
	}

	public String getExpenseId() {
		return expenseId;
	}

	public String getExpenseName() {
		return expenseName;
	}

	public String getExpenseCode() {
		return expenseCode;
	}
}
