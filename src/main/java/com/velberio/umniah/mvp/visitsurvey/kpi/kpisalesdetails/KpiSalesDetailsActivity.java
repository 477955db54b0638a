/*
 * Shows the sales rows for one KPI item. A serialized list of sales detail responses arrives in
 * the launching intent, fills a list through the adapter, and the rows' quantities are summed into
 * a total label. An integer action type from the same intent picks the heading prefix and the row
 * column title, and a title extra is appended to that heading. The toolbar gets a back arrow that
 * matches the layout direction, and the activity's context is wrapped with the app's chosen
 * language before anything is inflated.
 */
package com.velberio.umniah.mvp.visitsurvey.kpi.kpisalesdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.velberio.umniah.R;
import com.velberio.umniah.controller.application.UmniahApplication;
import com.velberio.umniah.controller.server.model.survey.GetSalesDetailResponse;
import com.velberio.umniah.controller.utils.AppUtils;
import com.velberio.umniah.controller.utils.ContextWrapper;
import com.velberio.umniah.model.survey.kpi.KpiSalesDetailsWrapper;
import com.velberio.umniah.view.adapters.KpiSalesDetailsAdapter;

import java.util.List;
import java.util.Locale;

/**
 * Sales details
 *
 */
public class KpiSalesDetailsActivity extends AppCompatActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Set specific layout type
		setContentView(R.layout.activity_kpi_sales_details);

		// Layout direction
		AppUtils.getLayoutDirection(this);

		// toolbar
		initToolbar();


		nameTextView = (TextView) findViewById(R.id.item_name);
		totalTextView = (TextView) findViewById(R.id.item_total);
		rowTitleTextView = (TextView) findViewById(R.id.rowTitle);

		listView = (ListView) findViewById(R.id.list);

		Intent myIntent = getIntent();
		// The extra key must match the one the launching fragment uses, spelling included. A
		// missing extra or a null list leaves the adapter unset.
		KpiSalesDetailsWrapper kpiSalesDetailsWrapper = (KpiSalesDetailsWrapper) myIntent.getSerializableExtra("survey_kpi_sales_detials");

		if(kpiSalesDetailsWrapper != null && kpiSalesDetailsWrapper.getResponseList() != null) {
			List<GetSalesDetailResponse> list = kpiSalesDetailsWrapper.getResponseList();
			adapter = new KpiSalesDetailsAdapter(this, list);
			listView.setAdapter(adapter);
		}

		// Defaults to -1 when absent. Any value other than 1, 2 or 3 leaves both the heading
		// prefix and the row title as empty strings.
		int salesActionType = this.getIntent().getIntExtra("survey_kpi_sales_detials_action_type", -1);
		String selectedInfo = "";
		String rowTitle = "" ;
		if (salesActionType == 3) {//scratch cards
			selectedInfo = getResources().getString(R.string.tab_kpi_scratch_sales) ;
			rowTitle = getResources().getString(R.string.title_activity_sales_details_date) ;
		}
		else if (salesActionType == 1) {//sim cards
			selectedInfo = getResources().getString(R.string.tab_kpi_sim_sales) ;
			rowTitle = getResources().getString(R.string.title_activity_sales_details_package_name) ;
		}
		else if (salesActionType == 2) {//packages
			selectedInfo = getResources().getString(R.string.tab_kpi_package_sales) ;
			rowTitle = getResources().getString(R.string.title_activity_sales_details_date) ;
		}

		rowTitleTextView.setText(rowTitle) ;
		// Without a title extra the name label keeps its layout text. With one, the prefix and
		// title are joined by a colon, so an empty prefix gives a leading ": ".
		if (this.getIntent().getStringExtra("title") != null) {
			nameTextView.setText(selectedInfo + ": " + this.getIntent().getStringExtra("title"));
		}


		if ( !adapter.isEmpty() && !adapter.getContentsList().isEmpty() ) {
			int total = 0 ;
			// Blank quantities are skipped and the others are parsed and added, so quantities "2",
			// "" and "5" give 7. The label is rewritten on each row and ends with the full sum.
			for (GetSalesDetailResponse getSalesDetailResponse : adapter.getContentsList()) {
				if ( !getSalesDetailResponse.getQty().isEmpty() )
					total  = total +  Integer.parseInt(getSalesDetailResponse.getQty());
				totalTextView.setText(getResources().getString(R.string.title_activity_sales_details_total) + " " + total);
			}
		}


	}

	/** Init tool bar */
	private void initToolbar() {
		String title = getString(R.string.title_activity_sales_details) ;

		final ActionBar ab = getSupportActionBar();
		if (ab != null) {
			// Any direction string other than the two checked leaves the default up indicator in
			// place.
			if(AppUtils.getLayoutDirection(this).equals("RIGHT_TO_LEFT")) {
				ab.setHomeAsUpIndicator(R.drawable.ic_back_ar);
			} else if(AppUtils.getLayoutDirection(this).equals("LEFT_TO_RIGHT")) {
				ab.setHomeAsUpIndicator(R.drawable.ic_back);
			}
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowTitleEnabled(true);
			ab.setTitle(title);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Closing the activity returns to the screen that launched it.
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Runs before onCreate, so the layout and strings load through the context wrapped with a
		// Locale built from the app's language code.
		Locale newLocale = new Locale(UmniahApplication.lang);
		Context context = ContextWrapper.wrap(newBase, newLocale);
		super.attachBaseContext(context);
	}

	private ListView listView ;
	private KpiSalesDetailsAdapter adapter;
	private TextView nameTextView ;
	private TextView totalTextView ;
	private TextView rowTitleTextView;

}
