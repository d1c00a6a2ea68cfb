/*
 * Debug dialog that shows a fixed list of item labels and a field for an sid kept in preferences
 * under db_sid. onCreateView binds the annotated views, fills the list, loads the saved sid into
 * the field and attaches SidButtonClickListener, which switches the field between editing and
 * saved. enableDebugIfDebug exposes a caller's view as the way in, and only in debug builds.
 */
package me.garsavio.Common.Debug;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctorCommon.R;
import me.garsavio.G7Annotation.Annotations.ViewInject;
import me.garsavio.G7Annotation.Utils.PreferenceUtil;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class DebugDialogFragment extends DialogFragment {
    private static final String KEY_SID = "db_sid";
    private static final String[] items = {"a", "b"};
    @ViewInject(idStr = "debug_lv_items")
    private ListView mListView;
    String mSid;
    @ViewInject(idStr = "debug_btn_sid")
    Button mSidBtn;
    @ViewInject(idStr = "debug_et_sid")
    EditText mSidEditView;
    @ViewInject(idStr = "debug_layout_sid")
    private View mSidLayout;

    public static void enableDebugIfDebug(FragmentActivity fragmentActivity, View view) {
        // Release builds and a null view leave the view untouched.
        if (GarsavioApp.DEBUG && view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new DebugMenuClickListener(fragmentActivity));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the dialog has no title bar.
        setStyle(1, R.style.cyDialogTheme_Fix);
    }

    @Override
    @TargetApi(15)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_debug, null);
        // The annotated fields are used right after this call, so it must come first.
        ViewBinder.bindView(rootView, this);
        this.mListView.setAdapter(new DebugItemAdapter());
        // An empty string is the default when no sid has been saved yet.
        this.mSid = PreferenceUtil.get(getActivity(), "db_sid", "");
        this.mSidEditView.setText(this.mSid);
        // callOnClick needs API 15, hence the TargetApi annotation.
        this.mSidBtn.callOnClick();
        this.mSidBtn.setOnClickListener(new SidButtonClickListener(this));
        return rootView;
    }

    private final class DebugItemAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return DebugDialogFragment.items.length;
        }

        @Override
        public final Object getItem(int position) {
            return DebugDialogFragment.items[position];
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // Reuses recycled rows: the TextView is cached in the row's tag on first inflate, so
            // later calls skip findViewById.
            if (convertView == null) {
                convertView = DebugDialogFragment.this.getActivity().getLayoutInflater()
                        .inflate(android.R.layout.simple_list_item_1, null);
                textView = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            textView.setText((String) getItem(position));
            return convertView;
        }
    }
}
