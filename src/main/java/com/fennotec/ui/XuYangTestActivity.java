/*
 * Fills the test layout's list with the fifty strings "0" to "49", using an ArrayAdapter and the
 * platform's one-line list item layout.
 */
package com.fennotec.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennotec.R;
import com.fennotec.base.BaseActivity;

public class XuYangTestActivity extends BaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		listView = (ListView) findView(R.id.listView);
		String[] strings = new String[50];
		for(int i = 0;i<50;i++){
			strings[i] = i+"";
		}
		listView.setAdapter(new ArrayAdapter(_activity, android.R.layout.simple_list_item_1,strings));
		
	}
}
