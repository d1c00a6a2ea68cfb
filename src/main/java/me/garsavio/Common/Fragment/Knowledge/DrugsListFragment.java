/*
 * Loads every drug from DrugDatabase and groups consecutive entries by the first pinyin letter of
 * their names. The groups go into an indexable list. Tapping a drug, or a search the edit box
 * submits through its action listener, goes to startQuery. startQuery opens
 * Level2SearchResultActivity with the "self_drug" type. The drug data is released through
 * releaseAllDrug when the view is destroyed, and initView calls getAllDrug again each time it
 * builds the view.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedList;

import me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.Common.Db.DrugDatabase;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.Common.Utility.PinyinUtils;
import me.garsavio.Common.Widget.IndexableListView;
import me.garsavio.Common.search.symptom.DbTypeEntryCell;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr="fragment_drugs_list")
public class DrugsListFragment extends CYDoctorFragment implements AdapterView.OnItemClickListener {
	@ViewInject(idStr = "data_listview")
	IndexableListView mListView;
	
	@ViewInject(idStr="drugs_edittext_query")
	EditText mQueryEdit;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Releases the drug data when the list view goes away. The next initView fetches it again.
		DrugDatabase db = DrugDatabase.getInstance(getAppContext());
		db.releaseAllDrug();
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		
		mListView.setIndexableEnabled(true);
		mListView.setFocusable(true);
		
		DrugDatabase db = DrugDatabase.getInstance(this.getAppContext());
		ArrayList<DbDataType.Drug> data = db.getAllDrug();
		DrugsListAdapter drugListAdapter = new DrugsListAdapter(this, getActivity(), new DbTypeEntryCell() );
		// With no drugs the adapter gets no groups and the list is empty.
		if(data.size() > 0) {
			LinkedList<DbDataType.Drug> dl = new LinkedList<DbDataType.Drug>();
			// group consecutive drugs by the first pinyin letter of their names
			String firstLetter = PinyinUtils.firstPinyinLetter(data.get(0).name);
			dl.add(data.get(0));
			
			for(int i = 1; i < data.size(); ++i) {
				String firstLetter2 = PinyinUtils.firstPinyinLetter(data.get(i).name);
				
				// Only adjacent drugs with the same letter share a group. If the same letter shows
				// up again after a different one, it starts a new group.
				if(firstLetter.equals(firstLetter2) ) {
					dl.add(data.get(i) );
				}
				else {
					drugListAdapter.addGroup(firstLetter, dl);
					dl = new LinkedList<DbDataType.Drug>();
					
					dl.add(data.get(i));
					firstLetter = firstLetter2;
				}
			}
			
			// Adds the final run. It always holds at least the last drug.
			if(dl.size() > 0) {
				drugListAdapter.addGroup(firstLetter, dl);
			}
		}
		
		mListView.setAdapter(drugListAdapter);
		mListView.setOnItemClickListener(this);
		
		mQueryEdit.setOnEditorActionListener(new DrugsSearchActionListener(this));
	}
	
	final void startQuery(String q) {
		// The query goes under both "z7" and "z1", with the type "self_drug" and the value 5 under
		// "k1".
		ActivityLauncher.open(this, Level2SearchResultActivity.class, "z4", "self_drug", "z7", q, "k1", 5, "z1", q);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object o = parent.getItemAtPosition(position);
		// Other item types at the position start no query.
		if(o instanceof DbDataType.Drug) {
			DbDataType.Drug d = (DbDataType.Drug) o;
			startQuery(d.name);
		}
	}
	
}
