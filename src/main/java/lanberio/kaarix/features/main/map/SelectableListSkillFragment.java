/*
 * Skill picker shown inside MapMainFragment. On view creation it shows a loading state and asks
 * the parent for the skills of the preselected group, and showAllSkills later fills the grid.
 * Typing swaps the grid to a second adapter and asks the parent to search, and the hits arrive
 * through showSearchResults. Taps in either list go through one listener that marks the skill in
 * the full list and reports it to the parent.
 */
package lanberio.kaarix.features.main.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lanberio.kaarix.pojo.JobGroup;
import lanberio.kaarix.utils.customview.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import job.hamgam.kaarix.R;

/**
 * Grid of skills with a search box; selection, search and back taps are forwarded to the
 * MapMainFragment returned by getParentFragment(), and every such cast throws ClassCastException
 * if it returns anything else.
 */
public class SelectableListSkillFragment extends Fragment {
    @BindView(R.id.etSearch)
    EditText etSearch;

    @BindView(R.id.loadinglayout)
    LoadingLayout loadinglayout;

    @BindView(R.id.imBack)
    ImageView imBack;

    @BindView(R.id.rvItems)
    RecyclerView rvItems;

    /**
     * Both adapters render into rvItems, one at a time: allSkillsAdapter while the box is blank,
     * searchAdapter while it holds text.
     */
    SkillAdapter allSkillsAdapter;
    SkillAdapter searchAdapter;

    /**
     * Set in onCreateView to the very list allSkillsAdapter holds, so it reflects every later
     * clear and add made by showAllSkills.
     */
    ArrayList<JobGroup> jobGroups;
    private Activity activity;
    private View rootView;
    private int selectedId;

    boolean searchActive = false;

    /**
     * The preselected group id travels in the bundle under "selected_id"; the key must match the
     * one read in onCreate.
     */
    public static SelectableListSkillFragment newInstance(int selectedItemGroupId) {
        SelectableListSkillFragment fragment=new SelectableListSkillFragment();
        Bundle data = new Bundle();
        data.putInt("selected_id",selectedItemGroupId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, selectedId stays 0, and that value goes to onCategorySelected.
        if (getArguments() != null) {
            selectedId = getArguments().getInt("selected_id");
        }
    }


    private void setupAdapters() {
        searchAdapter = new SkillAdapter(getActivity(), new ArrayList<JobGroup>());

        allSkillsAdapter = new SkillAdapter(getActivity(), new ArrayList<JobGroup>());

        rvItems.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvItems.setAdapter(allSkillsAdapter);

        // Shared by both adapters; the selection is marked in allSkillsAdapter at the skill's
        // own position in that adapter's list.
        SkillAdapter.OnSkillSelectedListener listener = (item, skill) -> {
            // indexOf relies on JobGroup equality; a search hit missing from the full list gives
            // -1, so nothing is marked, but the parent is still told.
            int position = allSkillsAdapter.getSkills().indexOf(skill);
            if (position >= 0) {
                allSkillsAdapter.selectSkill(position);
            }
            ((MapMainFragment) getParentFragment()).selectJobGroup(skill, true);
        };
        allSkillsAdapter.setListener(listener);
        searchAdapter.setListener(listener);
    }



    public void showSearchResults(List<JobGroup> result) {
        Log.e("mapfragment","size"+searchAdapter.getItemCount());

            // clearSkills empties whatever list searchAdapter holds, which after an earlier call
            // is the previous result list, and requests a redraw; setSkills then swaps in result,
            // which that pending redraw reads.
            searchAdapter.clearSkills();
        searchAdapter.setSkills(result);
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }


    public void showAllSkills(List<JobGroup> jobGroups) {

        Log.e("mapfragment","size"+allSkillsAdapter.getItemCount());

        allSkillsAdapter.clearSkills();

        // Items go in one by one, each with its own insert notification; a null list throws
        // NullPointerException here.
        for (int i = 0; i < jobGroups.size(); i++) {
            allSkillsAdapter.addSkill(jobGroups.get(i));
        }
        loadinglayout.setState(LoadingLayout.STATE_CONTENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_skill, container, false);
        ButterKnife.bind(this, rootView);
        setupAdapters();
        // The loading state stays until showAllSkills or showSearchResults switches it to content.
        loadinglayout.setState(LoadingLayout.STATE_LOADING);
        ((MapMainFragment) getParentFragment()).onCategorySelected(selectedId);

        // Must run after setupAdapters; the cast holds because that method created the list as an
        // ArrayList.
        jobGroups= (ArrayList<JobGroup>) allSkillsAdapter.getSkills();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input such as "  " switches back to the full list without searching; only
                // non-blank text reaches the parent's search, and it is sent untrimmed.
                if (s == null || s.toString().trim().isEmpty()) {
                    rvItems.setAdapter(allSkillsAdapter);
                } else {
                    // The adapter swaps before results arrive, so the previous search hits stay
                    // visible until showSearchResults replaces them.
                    rvItems.setAdapter(searchAdapter);
                    ((MapMainFragment) getParentFragment()).search(s.toString());
                }
            }
        });

        imBack.setOnClickListener(v -> {
            ((MapMainFragment) getParentFragment()).refreshSelectedSkills();
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public boolean clearSearch() {
        Log.e("SELECTABLE", "emptySearchText: ");
        // The check is not trimmed, so "  " is cleared and returns true; clearing fires
        // afterTextChanged, which puts allSkillsAdapter back.
        if (!etSearch.getText().toString().isEmpty()) {
            etSearch.getText().clear();
            return true;
        } else {
            return false;
        }
    }
}
