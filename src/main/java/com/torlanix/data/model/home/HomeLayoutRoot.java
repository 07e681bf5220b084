package com.torlanix.data.model.home;

import com.torlanix.data.model.layout.LayoutTemplateData;

import java.util.ArrayList;
import java.util.List;

import app.core.data.home.ranking.HotSaleRankItem;

/**
 * The shop's home sections: each names its component and title and holds its layout templates,
 * its hot sale items or the smart tag whose sale pages it shows.
 */
public class HomeLayoutRoot {
    public String ReturnCode;
    public Data Data;
    public String Message;

    public static class Data {
        /**
         * Starts empty, so a Data that is built but never filled has no null Sections.
         */
        public List<Section> Sections = new ArrayList<>();
    }

    public static class Section {
        public String ComponentName;
        public String Title;
        public String TagId;
        /**
         * Both lists start empty for the same reason, so a section missing either reads as empty.
         */
        public List<LayoutTemplateData> Templates = new ArrayList<>();
        public List<HotSaleRankItem> HotSaleRankItems = new ArrayList<>();
    }
}
