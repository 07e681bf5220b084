package com.torlanix.notify;

import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.notify.FrontendList;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.util.ArrayList;

import io.reactivex.functions.BiFunction;

/**
 * Makes the message center's tabs of the shop's introduction (its announcement) and the front-end
 * feed (the entries that are messages, in the feed's order).
 */
public class NotifyTabCombiner implements BiFunction<ShopIntroduction, FrontendList, NotifyTabCombiner.Tabs> {
    /**
     * The fragment decides which feed entries count as messages.
     */
    public final NotifyTabFragment fragment;

    public NotifyTabCombiner(NotifyTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Tabs apply(ShopIntroduction introduction, FrontendList frontendList) {
        Tabs tabs = new Tabs();
        // Without an introduce entity the announcement stays null.
        if (introduction.ShopIntroduceEntity != null) {
            tabs.announcement = introduction.ShopIntroduceEntity.Announcement;
        }
        // A missing Data or List gives an empty message list rather than an error.
        if (frontendList.Data != null && frontendList.Data.List != null) {
            for (FrontendList.Entry entry : frontendList.Data.List) {
                // Entries with no Type are skipped before the fragment is asked.
                if (entry.Type != null && fragment.isAllOrShopAct(entry.Type)) {
                    // Only these six fields are copied; every other NotifyMessage field keeps its
                    // default.
                    NotifyMessage message = new NotifyMessage();
                    message.TargetType = entry.TargetType;
                    message.CustomField1 = entry.CustomField1;
                    message.CustomField2 = entry.CustomField2;
                    message.Title = entry.Title;
                    message.Content = entry.Content;
                    message.Cbd = entry.Cbd;
                    tabs.messages.add(message);
                }
            }
        }
        return tabs;
    }

    /** What the tabs show: the member's messages and the shop's announcement. */
    public static class Tabs {
        public final ArrayList<NotifyMessage> messages = new ArrayList<>();
        public String announcement;
    }
}
