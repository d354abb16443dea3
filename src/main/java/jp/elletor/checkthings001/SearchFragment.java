package jp.elletor.checkthings001;

import android.os.Bundle;
import android.view.View;

/**
 * The search screen: the select screen's search field, filters and filter dialog, without the
 * list of entries.
 */
public class SearchFragment extends SelectFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.list01).setVisibility(View.GONE);
    }
}
