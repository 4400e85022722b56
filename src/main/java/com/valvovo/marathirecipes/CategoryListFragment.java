/*
 * Lists the CategoryListItem records saved on the device, or shows an empty-state layout when
 * there are none. onCreateView inflates the layout and binds its views; onResume then reads every
 * record through the static count and listAll calls and builds a fresh adapter. Doing this on each
 * resume lets records saved on other screens show up when the user comes back.
 */
package com.valvovo.marathirecipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvovo.marathirecipes.Model.CategoryListItem;
import com.valvovo.marathirecipes.adapter.RecipeAdapter;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment {

    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private RecipeAdapter adapter;

    private View rootView;

    private ArrayList<CategoryListItem> items;

    private void initViews() {
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.relative_noitem);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.relative_layout);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview_ListPropertyActivity);
        recyclerView.setHasFixedSize(true);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // Items are shown in a single column.
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.category_listitem_screen_activity, container, false);

        initViews();


        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

        //Fetch All CategoryListItem Data
        if(items!=null){
            items.clear();
            adapter.notifyDataSetChanged();
        }

        // With no records, items keeps its old value: null on the first resume, or the list just
        // cleared. Either way the empty layout is shown below.
        if(CategoryListItem.count(CategoryListItem.class) > 0) {
            items = (ArrayList<CategoryListItem>) CategoryListItem.listAll(CategoryListItem.class);
        }

        if(items != null) {
            if(items.size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);

                // A new adapter is made for the fresh list on every resume where records exist.
                adapter = new RecipeAdapter(getActivity(), items, 2, recyclerView);
                recyclerView.setAdapter(adapter);

            } else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

}
