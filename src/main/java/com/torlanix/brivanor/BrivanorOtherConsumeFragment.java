/*
 * Lists another kind of member consumption in a vertical RecyclerView, using the same layout as
 * the consume record screen. The list is read from the arguments in onCreate, and the view and
 * linear layout manager are built in onCreateView. The adapter is attached in onActivityCreated,
 * after both have run.
 */
package com.torlanix.brivanor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import memberzoneui.OtherConsumeAdapter;

import com.torlanix.base.views.appcompat.ActionBarFragment;
import com.torlanix.brivanor.models.MemberConsumeInfo;

import java.util.List;

import appres.IdRes;
import appres.LayoutIds;
import app.core.StringResources;

public class BrivanorOtherConsumeFragment extends ActionBarFragment {

    public List<MemberConsumeInfo> consumeList;
    public RecyclerView recyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.showToast(StringResources.brivanor_consume_point_pagetitle);
        // The adapter holds a reference to consumeList, so the list must have been set by onCreate
        // before this point.
        OtherConsumeAdapter adapter = new OtherConsumeAdapter(consumeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is stored as a Serializable, not a Parcelable array list, so the caller must
        // pass a serializable List implementation under exactly this key. The cast is unchecked.
        consumeList = (List<MemberConsumeInfo>) this.getArguments().getSerializable("brivanor.other.comsume.data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both consume screens share this layout and RecyclerView id.
        View rootView = inflater.inflate(LayoutIds.brivanor_cosume_record_layout, container, false);
        recyclerView = rootView.findViewById(IdRes.member_custom_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return rootView;
    }
}
