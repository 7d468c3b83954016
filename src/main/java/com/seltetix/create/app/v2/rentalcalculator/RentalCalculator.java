/*
 * Computes a purchase price divided by twelve months of rent, times 100, and shows it to two
 * decimals. The calculate listener trims both inputs into the shared rent and price fields, and
 * flagcheck then validates those fields. The reset listener clears both inputs and the result.
 */
package com.seltetix.create.app.v2.rentalcalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.create.app.asia.cat_shop.R;

public class RentalCalculator extends Activity {
	EditText monthlyrent;
	EditText purchaseprice;
	String rent;
	String price;
	boolean flag;
	TextView resulttxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rental_calculator);
		monthlyrent = (EditText) findViewById(R.id.monthlyrental);
		purchaseprice = (EditText) findViewById(R.id.purchaseprice);
		Button calculate = (Button) findViewById(R.id.calculate);
		Button reset = (Button) findViewById(R.id.resetbutton);
		calculate.setOnClickListener(callistener);
		reset.setOnClickListener(resetlistener);
		resulttxt = (TextView) findViewById(R.id.result);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	public View.OnClickListener callistener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			rent = monthlyrent.getText().toString().trim();
			price = purchaseprice.getText().toString().trim();

			if (flagcheck()) {
				// flagcheck only tests for empty text, so a price that is not whole digits, or a
				// non-numeric rent, makes these parses throw.
				Long p_price = Long.parseLong(price);
				Float m_rent = Float.parseFloat(rent);
				// purchase price relative to a year of rent, as a percentage
				Float result = (p_price / (m_rent * 12)) * 100;
				// For example, price 120000 and rent 1000 give 120000 / 12000 * 100 = 1000, shown
				// as "$ 1000.00".
				resulttxt.setText("$ " + String.format("%.2f", result));
			}

		}

	};
	public View.OnClickListener resetlistener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			monthlyrent.setText("");
			purchaseprice.setText("");
			resulttxt.setText("");
		}

	};

	public boolean flagcheck() {
		// Both checks always run, so two empty fields are both marked with an error in one click.
		flag = true;
		if (rent == null || rent.length() <= 0) {
			monthlyrent.setError(getString(R.string.please_fill_all));
			flag = false;
		}
		if (price == null || price.length() <= 0) {
			purchaseprice.setError(getString(R.string.please_fill_all));
			flag = false;
		}

		return flag;
	}

}
