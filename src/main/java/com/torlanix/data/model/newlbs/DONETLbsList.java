package com.torlanix.data.model.newlbs;

/** The shop's LBS list reply: its campaign (datum) with the store locations it covers. */
public class DONETLbsList {
    /**
     * Null until filled; a reply without datum carries no campaign.
     */
    private LBSDatum datum;

    public LBSDatum getDatum() {
        return datum;
    }
}
