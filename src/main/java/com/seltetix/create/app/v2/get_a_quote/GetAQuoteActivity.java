/*
 * Screen that sets up its action bar and layout through ModuleBaseActivity, then places a new
 * GetAQuoteFragment in getquote_container.
 */
package com.seltetix.create.app.v2.get_a_quote;

import android.os.Bundle;

import com.create.app.asia.cat_shop.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;

public class GetAQuoteActivity extends ModuleBaseActivity {

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          setActionBar(false, R.layout.activity_get_a_quote_layout, "");
          // Runs after setActionBar, which is given the layout that holds getquote_container.
          addFragment(R.id.getquote_container, GetAQuoteFragment.newInstance());

     }
}
