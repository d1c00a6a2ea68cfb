/*
 * Loads every disease from DiseaseDatabase and groups consecutive entries by the first pinyin
 * letter of their names. The groups go into an indexable list. Tapping a disease, or a search the
 * edit box submits through its action listener, goes to startQuery. startQuery opens
 * Level2SearchResultActivity with the query and the "self_disease" type.
 */
package me.garsavio.Common.Fragment.Knowledge;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedList;

import me.garsavio.Common.Activities.Knowledge.Level2SearchResultActivity;
import me.garsavio.Common.Db.DbDataType;
import me.garsavio.Common.Db.DiseaseDatabase;
import me.garsavio.Common.Fragment.Base.CYDoctorFragment;
import me.garsavio.Common.Utility.PinyinUtils;
import me.garsavio.Common.Widget.IndexableListView;
import me.garsavio.Common.search.symptom.DbTypeNameCell;
import me.garsavio.G7Annotation.Annotations.LayoutId;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Navigation.ActivityLauncher;

@LayoutId(idStr="fragment_drugs_list")
public class DiseasesListFragment extends CYDoctorFragment implements AdapterView.OnItemClickListener {
	@ViewInject(idStr = "data_listview")
	IndexableListView mListView;
	
	@ViewInject(idStr="drugs_edittext_query")
	EditText mQueryEdit;
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected void initView(View root) {
		super.initView(root);
		
		mListView.setIndexableEnabled(true);
		mListView.setFocusable(true);
		
		DiseaseDatabase db = DiseaseDatabase.getInstance(this.getAppContext());
		ArrayList<DbDataType.Disease> data = db.getAllDiseases();
		
		DiseasesListAdapter diseaseListAdapter = new DiseasesListAdapter(this, getActivity(), new DbTypeNameCell() );
		LinkedList<DbDataType.Disease> dl = new LinkedList<DbDataType.Disease>();

		// group consecutive diseases by the first pinyin letter of their names
		String firstLetter = data.isEmpty() ? "" : PinyinUtils.firstPinyinLetter(data.get(0).getName() );
		// On empty data no group is added, and the empty firstLetter is never used.
		if(!data.isEmpty()) dl.add(data.get(0) );
		for(int i = 1; i < data.size(); ++i) {
			String firstLetter2 = PinyinUtils.firstPinyinLetter(data.get(i).getName() );
			
			// Groups form only from adjacent runs. For names starting A, A, B, A the groups are A
			// with two entries, B with one, then A again with one. So a single group per letter
			// depends on the database order.
			if(firstLetter.equals(firstLetter2) ) {
				dl.add(data.get(i) );
			}
			else {
				diseaseListAdapter.addGroup(firstLetter, dl);
				dl = new LinkedList<DbDataType.Disease>();
				
				dl.add(data.get(i));
				firstLetter = firstLetter2;
			}
		}
		
		// Flushes the last run. It holds at least the final disease whenever there is one.
		if(dl.size() > 0) {
			diseaseListAdapter.addGroup(firstLetter, dl);
		}
		
		// The adapter is set only after all groups are added.
		mListView.setAdapter(diseaseListAdapter);
		mListView.setOnItemClickListener(this);
		
		// The listener is built with this fragment, so submitted text can reach startQuery.
		mQueryEdit.setOnEditorActionListener(new DiseasesSearchActionListener(this));
	}
	
	final void startQuery(String q) {
		// The query goes under both "z7" and "z1", with the type "self_disease" and the value 8
		// under "k1".
		ActivityLauncher.open(this, Level2SearchResultActivity.class, "z4", "self_disease", "z7", q, "k1", 8, "z1", q);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only DbDataType.Disease items start a query; any other item at the position is ignored.
		Object o = parent.getItemAtPosition(position);
		if(o instanceof DbDataType.Disease) {
			DbDataType.Disease d = (DbDataType.Disease) o;
			startQuery(d.getName() );
		}
	}
	
}
