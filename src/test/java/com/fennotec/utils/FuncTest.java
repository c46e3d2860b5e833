package com.fennotec.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FuncTest {
	/** The salary labels of the pickers and the server's salary_desc give the same bounds back. */
	@Test
	public void salaryLabelsGiveTheirBounds() {
		String[][] cases = { { "2000-3000元", "2000", "3000" }, { "2000元以下", "", "2000" },
				{ "8000元以上", "8000", "" }, { "面议", "", "" }, { "不限", "", "" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], Func.getLowSalay(c[0]));
			assertEquals(c[0], c[2], Func.getHighSalary(c[0]));
		}
	}
}
