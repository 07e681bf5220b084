/*
 * Lists notification messages from the fragment arguments in a vertical RecyclerView with spacing
 * between items, or shows an empty-state view when the list is null or empty. The one item binder
 * registered for NotifyMessage does more than display. It resolves the message's target type code,
 * sends two analytics events, and asks the shared NotifyRouter for a route, which it then opens
 * from the hosting activity.
 */
package com.torlanix.notify;

import routing.RouterHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.views.appcompat.RetrofitActionBarFragment;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

import app.route.Route;

import analytics.AnalyticsTracker;

import app.core.base.util.navigation.FragmentNavigator;

import notifyholder.NotifyMessageViewHolder;

import notifyrouter.NotifyRouter;

import notifyview.ItemSpacingDecoration;

import notifytarget.NotifyTargetType;
import targettype.TargetTypeCode;

import app.core.StringResources;
import appres.IdRes;
import appres.LayoutIds;

import v4.ItemBinder;
import v4.MultiTypeAdapter;

public class NotifyFragment extends RetrofitActionBarFragment {

    public static final int DEFAULT_INDEX = 0;

    public ArrayList<NotifyMessage> messages;
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getParcelableArrayList returns null when this key is absent, and the null case is
        // handled below.
        messages = getArguments().getParcelableArrayList("com.torlanix.notify.bundle");

        View view = inflater.inflate(LayoutIds.notify_layout, null);
        emptyView = view.findViewById(IdRes.notify_empty_view);
        recyclerView = view.findViewById(IdRes.notify_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration());

        this.adapter = new MultiTypeAdapter<>();
        adapter.register(NotifyMessage.class, NotifyMessageViewHolder.class, LayoutIds.notify_list_item, new ItemBinder() {
            @Override
            public void bind(Object item, int position) {
                NotifyMessage message = (NotifyMessage) item;

                String notifyTargetType = message.TargetType;
                boolean enumContains = false;
                // The name check guards the valueOf call below, which throws for a name that
                // matches no constant. A null TargetType also fails equals here, so the code stays
                // as it was.
                for (NotifyTargetType sampleEnum : NotifyTargetType.values()) {
                    if (sampleEnum.name().equals(notifyTargetType)) {
                        enumContains = true;
                        break;
                    }
                }

                // Map the known target type to its code by enum position
                if (enumContains) {
                    // This assumes TargetTypeCode lists its constants in the same order as
                    // NotifyTargetType. A TargetType matching the third NotifyTargetType name
                    // (ordinal 2) yields TargetTypeCode.values()[2], and a shorter TargetTypeCode
                    // would throw ArrayIndexOutOfBoundsException.
                    message.TargetTypeCode = TargetTypeCode.values()[NotifyTargetType.valueOf(message.TargetType).ordinal()].toString();
                }

                AnalyticsTracker.getInstance().trackEvent(getString(StringResources.ga_category_gcm_msg),
                        getString(StringResources.ga_push_click), message.Content);

                // When the type was unknown, TargetTypeCode is sent with whatever value the
                // message already held.
                AnalyticsTracker.getInstance().trackNotification(message.Title, message.Content,
                        "notification_center", message.TargetTypeCode, message.Cbd);

                // A null route means the message leads nowhere, so nothing is opened.
                Route router = ((NotifyRouter) RouterHolder.router).route(message);

                if (router != null) {
                    // Fragment navigators are set to AddStack before navigating, which overrides
                    // whatever operation the router gave them.
                    if (router instanceof FragmentNavigator) {
                        ((FragmentNavigator)router).operation = FragmentNavigator.Operation.AddStack;
                        ((FragmentNavigator)router).navigate(getActivity());
                    } else {
                        router.navigate(getActivity());
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // Items are assigned only for a non-empty list, so a null or empty list leaves the adapter
        // with its initial items.
        if (messages != null && messages.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.items = messages;
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
