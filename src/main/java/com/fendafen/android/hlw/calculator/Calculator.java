/*
 * A mortgage calculator screen for equal-installment repayment. It shows one input panel per loan
 * type and can prefill the commercial amount from the TotalPrice extra. It loads current rates
 * through LoanRateRequestTask, passing itself as the DataListener. The fund rate shown depends on
 * the selected number of years, so both a year change and the rate arrival refresh it. On Calc it
 * sums monthlyPayment over the active loan parts, then shows the monthly payment, total repayment
 * and interest.
 */
package com.fendafen.android.hlw.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.entity.LoanRateMod;
import com.fendafen.android.hlw.task.LoanRateRequestTask;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnRadioGroupCheckedChange;

/** 房贷计算器: 商业贷款、公积金贷款、组合贷款, 等额本息 */
public class Calculator extends Activity implements DataListener<LoanRateMod> {

	@ViewInject(R.id.rgLoanType) RadioGroup rgLoanType;
	@ViewInject(R.id.widget_layout_sy) View widget_layout_sy;
	@ViewInject(R.id.widget_layout_gjj) View widget_layout_gjj;
	@ViewInject(R.id.widget_layout_mix) View widget_layout_mix;
	@ViewInject(R.id.etSyTotal) EditText etSyTotal;
	@ViewInject(R.id.etGjjTotal) EditText etGjjTotal;
	@ViewInject(R.id.etMixSy) EditText etMixSy;
	@ViewInject(R.id.etMixGjj) EditText etMixGjj;
	@ViewInject(R.id.spYears) Spinner spYears;
	@ViewInject(R.id.etRate) EditText etRate;
	@ViewInject(R.id.etGjjRate) EditText etGjjRate;
	@ViewInject(R.id.tvMonthly) TextView tvMonthly;
	@ViewInject(R.id.tvInterest) TextView tvInterest;
	@ViewInject(R.id.tvTotalRepay) TextView tvTotalRepay;

	private LoanRateMod mRate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calculator);
		ViewUtils.inject(this);
		// A change of years can move the fund rate between its two bands, so it is refreshed on
		// every selection.
		spYears.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showGjjRate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The amount is rounded to whole yuan for display, e.g. 1234567.6 becomes "1234568". Zero
		// or a missing extra leaves the field empty.
		double totalPrice = getIntent().getDoubleExtra("TotalPrice", 0);	//元
		if (totalPrice > 0) {
			etSyTotal.setText(String.valueOf(Math.round(totalPrice)));
		}
		// Rates arrive later through onDataArrived. Until then mRate is null and showGjjRate does
		// nothing.
		new LoanRateRequestTask(this).execute();
	}

	@Override
	public void onDataArrived(LoanRateMod data) {
		// A null result is stored too, which keeps showGjjRate a no-op and leaves the rate fields
		// as typed.
		mRate = data;
		if (data != null) {
			etRate.setText(String.valueOf(data.getNusinessRatesFiveUp()));	//商业贷款利率5年以上
			showGjjRate();
		}
	}

	/** 公积金利率按年限取5年以上或5年以下 */
	private void showGjjRate() {
		if (mRate != null) {
			// Only more than 5 years uses the five-up rate, so exactly 5 years takes the five-down
			// rate.
			etGjjRate.setText(String.valueOf(getYears() > 5
					? mRate.getAccumulationFundFiveUp() : mRate.getAccumulationFundFiveDown()));
		}
	}

	@OnRadioGroupCheckedChange(R.id.rgLoanType)
	public void onCheckedChanged(RadioGroup group, int checkId) {
		// Exactly one panel is shown for the three known ids. Any other id hides all three.
		widget_layout_sy.setVisibility(checkId == R.id.rbSy ? View.VISIBLE : View.GONE);
		widget_layout_gjj.setVisibility(checkId == R.id.rbGjj ? View.VISIBLE : View.GONE);
		widget_layout_mix.setVisibility(checkId == R.id.rbMix ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.btnCalc)
	private void onClickCalc(View v) {
		int type = rgLoanType.getCheckedRadioButtonId();
		// Row 0 is the commercial part and row 1 the fund part, each as {amount field, rate
		// field}. A null amount drops that part for the chosen type, while rbMix fills both rows
		// with the mix amounts and their own rates. If no radio button is checked, both are null
		// and the result is 0.00 everywhere.
		EditText[][] loans = { { type == R.id.rbSy ? etSyTotal : type == R.id.rbMix ? etMixSy : null, etRate },
				{ type == R.id.rbGjj ? etGjjTotal : type == R.id.rbMix ? etMixGjj : null, etGjjRate } };
		int years = getYears();
		double principal = 0, monthly = 0;
		for (EditText[] loan : loans) {
			if (loan[0] == null) {
				continue;
			}
			// The first blank field gets an error and the calculation stops, leaving earlier
			// results on screen.
			if (loan[0].getText().toString().trim().isEmpty()) {
				loan[0].setError(getString(R.string.prompt2));
				return;
			}
			if (loan[1].getText().toString().trim().isEmpty()) {
				loan[1].setError("请输入贷款利率");
				return;
			}
			// Double.valueOf throws NumberFormatException for text like "." that passes the blank
			// check.
			double amount = Double.valueOf(loan[0].getText().toString());
			principal += amount;
			monthly += monthlyPayment(amount, Double.valueOf(loan[1].getText().toString()), years);
		}
		tvMonthly.setText(String.format("%.2f", monthly));
		// Total repayment is the summed monthly payment times all months, and interest is that
		// total minus the summed principal.
		tvTotalRepay.setText(String.format("%.2f", monthly * years * 12));
		tvInterest.setText(String.format("%.2f", monthly * years * 12 - principal));
	}

	/** 按揭年数: 选项 "N年" */
	private int getYears() {
		// Options have the form "N年", e.g. "20年" gives 20.
		return Integer.valueOf(spYears.getSelectedItem().toString().replace("年", ""));
	}

	/** 等额本息月供: principal 元, yearRate 年利率(%), years 年 */
	public static double monthlyPayment(double principal, double yearRate, int years) {
		double r = yearRate / 100 / 12;
		// A zero rate would make p - 1 zero in the formula below, so the principal is simply
		// spread evenly, e.g. 120000 over 10 years is 1000 a month.
		if (r == 0) {
			return principal / (years * 12);
		}
		double p = Math.pow(1 + r, years * 12);
		// For example, 1,000,000 at 4.9% over 30 years: r ≈ 0.0040833, p = (1 + r)^360 ≈ 4.336,
		// and monthly ≈ 1,000,000 × 0.0040833 × 4.336 / 3.336 ≈ 5307.27.
		return principal * r * p / (p - 1);
	}

	@OnClick(R.id.iv_goback)
	private void onClickBack(View v) {
		finish();
	}
}
