/*
 * Shows two lists of member consumption records in one vertical RecyclerView. onCreate reads both
 * lists and a title from the arguments, so those arguments must be set before the fragment is
 * added. onCreateView inflates the layout and attaches a linear layout manager. onActivityCreated,
 * which runs after both, shows the title as a toast and hands both lists to a single
 * ConsumeRecordAdapter.
 */
package com.torlanix.brivanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import memberzoneui.ConsumeRecordAdapter;

import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.brivanor.models.MemberConsumeInfo;

import java.util.ArrayList;

import appres.IdRes;
import appres.LayoutIds;

public class BrivanorConsumeRecordFragment extends ActionBarFragment {

    public ArrayList<MemberConsumeInfo> customMemberList;
    public ArrayList<MemberConsumeInfo> otherMemberList;
    public String title;
    public RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.showToast(this.title);
        // The adapter receives the custom list first, then the activity, then the other list. Both
        // lists can only be non-null here if the arguments held them under the keys read in
        // onCreate.
        ConsumeRecordAdapter adapter = new ConsumeRecordAdapter(customMemberList, getActivity(), otherMemberList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // These keys must match, character for character, the ones the caller used when it put the
        // lists into the bundle.
        customMemberList = bundle.getParcelableArrayList("brivanor.cosumerecord.custommember.data");
        otherMemberList = bundle.getParcelableArrayList("brivanor.cosumerecord.othermember.data");
        title = bundle.getString("brivanor.cosumerecord.title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.brivanor_cosume_record_layout, container, false);
        recyclerView = rootView.findViewById(IdRes.member_custom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }
}
