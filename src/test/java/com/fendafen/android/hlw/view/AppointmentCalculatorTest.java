/*
 * Drives the viewing-booking screen and the mortgage calculator through their views under
 * Robolectric, checking that a bad phone number is refused and a good booking accepted. For the
 * calculator it compares the three shown results with an annuity computed here from the rates that
 * LoanRateIMPL fetches, so the expected strings follow whatever rates the server returns. calc
 * sets the term spinner, idles the main looper and clicks calculate. annuity rebuilds the same
 * three strings for the commercial, provident-fund and mixed cases.
 */
package com.fendafen.android.hlw.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.LoanRateIMPL;
import com.fendafen.android.hlw.calculator.Calculator;
import com.fendafen.android.hlw.entity.LoanRateMod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Booking a viewing, and the mortgage calculator against the annuity formula with the server's rates. */
@RunWith(ServerRunner.class)
public class AppointmentCalculatorTest {
	/**
	 * Every test first waits until MyApplication.cityUrl has entries.
	 */
	@Before
	public void started() throws InterruptedException {
		AccountTest.waitFor(() -> !MyApplication.cityUrl.isEmpty());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void bookAViewing() throws Exception {
		// Both extras go in as strings, so a house with id 101 is passed as "101".
		Appointment a = Robolectric.buildActivity(Appointment.class,
				new Intent().putExtra("HouseId", "101").putExtra("HouseType", "0")).setup().get();
		type(a, R.id.etUserName, "王");
		// A seven-digit number must be refused by the form, shown as a dialog, before any booking
		// is sent.
		type(a, R.id.etPhoneNo, "1234567");
		a.findViewById(R.id.btnSubmit).performClick();
		assertTrue(AccountTest.dialogSays("请填写有效手机号！"));
		type(a, R.id.etPhoneNo, "13800001111");
		a.findViewById(R.id.rbWomen).performClick();
		type(a, R.id.etMessage, "周末看房");
		a.findViewById(R.id.btnSubmit).performClick();
		// The success dialog appears only after the submission is answered, so it is polled rather
		// than asserted at once.
		AccountTest.waitFor(() -> AccountTest.dialogSays("预约成功"));
	}

	/**
	 * The spinner index is years / 5 − 1, so 5 years selects 0, 20 selects 3 and 30 selects 5; the
	 * results are returned in the order monthly, interest, total.
	 */
	static String[] calc(Calculator c, int years) {
		((Spinner) c.findViewById(R.id.spYears)).setSelection(years / 5 - 1);
		// Idling delivers the spinner's selection change before the click, so the calculation uses
		// the new term.
		shadowOf(Looper.getMainLooper()).idle();
		c.findViewById(R.id.btnCalc).performClick();
		return new String[] { text(c, R.id.tvMonthly), text(c, R.id.tvInterest), text(c, R.id.tvTotalRepay) };
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The annuity: monthly payments, interest and total repaid for loans {amount, yearly rate %}. */
	static String[] annuity(int years, double[]... loans) {
		// Each loan's monthly payment is P·r / (1 − (1 + r)^−n), with r = yearly % / 1200 and n =
		// months. For example, 950000 at 6% over 20 years gives r = 0.005, n = 240 and about
		// 6806.1 a month; the monthly payments of a mixed loan are summed.
		double monthly = 0, principal = 0;
		for (double[] l : loans) {
			double r = l[1] / 1200, n = years * 12;
			monthly += l[0] * r / (1 - Math.pow(1 + r, -n));
			principal += l[0];
		}
		// Both parts of a mixed loan share one term, so the total is the summed monthly payment
		// times the months, and the interest is that total less all the principal; rounding to
		// cents happens only in the format.
		double total = monthly * years * 12;
		return new String[] { String.format("%.2f", monthly), String.format("%.2f", total - principal), String.format("%.2f", total) };
	}

	@Test
	public void threeLoanKindsFromAHousePrice() throws Exception {
		// The expectations use the rates fetched live, not fixed numbers.
		LoanRateMod rate = new LoanRateIMPL().GetLoanRate();
		// the sale detail opens the calculator with the house's total price in yuan (95万)
		Calculator c = Robolectric.buildActivity(Calculator.class, new Intent().putExtra("TotalPrice", 95 * 10000d)).setup().get();
		// The rate field is filled asynchronously, so the test waits for it before reading the
		// amounts.
		AccountTest.waitFor(() -> !text(c, R.id.etRate).isEmpty());
		// The price 95 × 10000 arrives as a double but must show as the whole number 950000 in the
		// commercial amount.
		assertEquals("950000", text(c, R.id.etSyTotal));
		// A 20-year commercial loan must use the business rate for terms over five years.
		assertEquals(asList(annuity(20, new double[] { 950000, rate.getNusinessRatesFiveUp() })),
				asList(calc(c, 20)));

		// With the provident-fund amount still empty, calculate must put the prompt2 error on that
		// field instead of computing.
		c.findViewById(R.id.rbGjj).performClick();
		c.findViewById(R.id.btnCalc).performClick();
		assertEquals(c.getString(R.string.prompt2), ((EditText) c.findViewById(R.id.etGjjTotal)).getError().toString());
		type(c, R.id.etGjjTotal, "400000");
		// A term of exactly five years takes the provident-fund rate for five years and under.
		assertEquals(asList(annuity(5, new double[] { 400000, rate.getAccumulationFundFiveDown() })),
				asList(calc(c, 5)));

		// In the mixed mode each part takes its own over-five-year rate for 30 years, and the
		// monthly payments add up.
		c.findViewById(R.id.rbMix).performClick();
		type(c, R.id.etMixSy, "600000");
		type(c, R.id.etMixGjj, "300000");
		assertEquals(asList(annuity(30, new double[] { 600000, rate.getNusinessRatesFiveUp() },
				new double[] { 300000, rate.getAccumulationFundFiveUp() })), asList(calc(c, 30)));
	}
}
